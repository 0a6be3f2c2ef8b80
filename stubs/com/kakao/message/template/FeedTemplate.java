// Stand-in for the Kakao SDK's FeedTemplate (not served by any registry): a feed message built around one ContentObject.
package com.kakao.message.template;

public class FeedTemplate {
    private final ContentObject content;

    private FeedTemplate(ContentObject content) {
        this.content = content;
    }

    public static Builder newBuilder(ContentObject content) {
        return new Builder(content);
    }

    public ContentObject getContentObject() {
        return content;
    }

    public static class Builder {
        private final ContentObject content;

        private Builder(ContentObject content) {
            this.content = content;
        }

        public FeedTemplate build() {
            return new FeedTemplate(content);
        }
    }
}
