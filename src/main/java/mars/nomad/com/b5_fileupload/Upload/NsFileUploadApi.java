/*
 * Retrofit endpoint for the file server: one multipart POST to "upload" carrying a file part plus
 * targetType and targetSeq parts.
 */
package mars.nomad.com.b5_fileupload.Upload;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

// File server upload (relative to RetrofitSender2.URL_IMG_BASE).
public interface NsFileUploadApi {

    /**
     * Each argument is a ready-built form-data part; the presenter names them file, targetType and
     * targetSeq.
     */
    @Multipart
    @POST("upload")
    Call<NsFileUploadResponse> upload(@Part MultipartBody.Part file,
                                      @Part MultipartBody.Part targetType,
                                      @Part MultipartBody.Part targetSeq);
}
