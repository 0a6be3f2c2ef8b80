package mars.nomad.com.b3_commongallery.DataModel;

import java.io.Serializable;

/**
 * An image picked in the common gallery (or taken with the camera): its file path and whether it is selected.
 */
public class CommonGalleryDataModel implements Serializable {

    private String fullPath;
    /**
     * This flag is serialized with the item, so items returned in SELECT_DATA carry true.
     */
    private boolean selected = false;

    public CommonGalleryDataModel(String fullPath) {
        this.fullPath = fullPath;
    }

    public String getFullPath() {
        return fullPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
