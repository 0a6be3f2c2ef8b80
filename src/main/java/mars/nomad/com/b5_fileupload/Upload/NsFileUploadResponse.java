package mars.nomad.com.b5_fileupload.Upload;

import mars.nomad.com.m0_http.BaseResponseModel;

/**
 * Upload result: fullPath on top of the fields inherited from BaseResponseModel.
 */
public class NsFileUploadResponse extends BaseResponseModel {

    // Path of the stored file on the file server.
    private String fullPath;

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }
}
