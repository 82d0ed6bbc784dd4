package com.vivo.mobilead.splash;

/**
 * Stand-in for the vivo ad SDK (not served by any registry): the parameters of a splash ad. The
 * stand-in answers at once and in any orientation, so fetch timeout and orientation are not kept.
 */
public class SplashAdParams {

    private final String positionId;
    private final String appTitle;
    private final String appDesc;

    private SplashAdParams(Builder builder) {
        positionId = builder.positionId;
        appTitle = builder.appTitle;
        appDesc = builder.appDesc;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public static class Builder {

        private final String positionId;
        private String appTitle;
        private String appDesc;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            return this;
        }

        public Builder setAppTitle(String appTitle) {
            this.appTitle = appTitle;
            return this;
        }

        public Builder setAppDesc(String appDesc) {
            this.appDesc = appDesc;
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(this);
        }
    }
}
