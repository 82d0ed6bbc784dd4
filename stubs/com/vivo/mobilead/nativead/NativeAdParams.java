package com.vivo.mobilead.nativead;

/**
 * Stand-in for the vivo ad SDK (not served by any registry): the parameters of a native ad: its position code.
 */
public class NativeAdParams {

    private final String positionId;

    private NativeAdParams(Builder builder) {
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

        public NativeAdParams build() {
            return new NativeAdParams(this);
        }
    }
}
