// Stand-in for the Kakao SDK's LinkObject (not served by any registry): where a shared message leads.
package com.kakao.message.template;

public class LinkObject {
    private String webUrl;
    private String mobileWebUrl;
    private String androidExecutionParams;
    private String iosExecutionParams;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getMobileWebUrl() {
        return mobileWebUrl;
    }

    public String getAndroidExecutionParams() {
        return androidExecutionParams;
    }

    public String getIosExecutionParams() {
        return iosExecutionParams;
    }

    public static class Builder {
        private final LinkObject link = new LinkObject();

        public Builder setWebUrl(String webUrl) {
            link.webUrl = webUrl;
            return this;
        }

        public Builder setMobileWebUrl(String mobileWebUrl) {
            link.mobileWebUrl = mobileWebUrl;
            return this;
        }

        public Builder setAndroidExecutionParams(String params) {
            link.androidExecutionParams = params;
            return this;
        }

        public Builder setIosExecutionParams(String params) {
            link.iosExecutionParams = params;
            return this;
        }

        /**
         * Returns the object the setters wrote into, so a builder used again after build still
         * changes it; the SDK builds a new LinkObject.
         */
        public LinkObject build() {
            return link;
        }
    }
}
