package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Stand-in for Play Services' data API: reads an asset's bytes.
 */
public final class DataApi {
    DataApi() {
    }

    /** Opens the asset's bytes, as a GetFdForAssetResult. */
    public PendingResult getFdForAsset(GoogleApiClient client, Asset asset) {
        return new PendingResult(new GetFdForAssetResult(asset));
    }

    public static class GetFdForAssetResult implements Result {
        private final Asset asset;

        GetFdForAssetResult(Asset asset) {
            this.asset = asset;
        }

        public InputStream getInputStream() {
            return new ByteArrayInputStream(asset.data);
        }
    }
}
