package com.vivo.mobilead.banner;

/**
 * Stand-in for the vivo ad SDK (not served by any registry): the parameters of a banner: its
 * position code. The stand-in's banner does not refresh, so the refresh interval is not kept.
 */
public class BannerAdParams {

    private final String positionId;

    private BannerAdParams(Builder builder) {
        positionId = builder.positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {

        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            return this;
        }

        public BannerAdParams build() {
            return new BannerAdParams(this);
        }
    }
}
