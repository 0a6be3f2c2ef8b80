// Stand-in for the Kakao SDK's ContentObject (not served by any registry): a shared message's title, image, description and link.
package com.kakao.message.template;

public class ContentObject {
    private final String title;
    private final String imageUrl;
    private final LinkObject link;
    private String description;

    private ContentObject(String title, String imageUrl, LinkObject link) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.link = link;
    }

    public static Builder newBuilder(String title, String imageUrl, LinkObject link) {
        return new Builder(new ContentObject(title, imageUrl, link));
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public LinkObject getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }

    public static class Builder {
        private final ContentObject content;

        private Builder(ContentObject content) {
            this.content = content;
        }

        // (sic) the SDK's own spelling
        public Builder setDescrption(String description) {
            content.description = description;
            return this;
        }

        /**
         * Returns the very object this builder fills, so later setter calls still change it; the
         * SDK's build makes a new ContentObject.
         */
        public ContentObject build() {
            return content;
        }
    }
}
