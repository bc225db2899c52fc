// Stand-in for the Facebook SDK's SharePhoto.
package com.facebook.share.model;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * The SDK's SharePhoto extends ShareMedia, not ShareContent.
 */
public class SharePhoto extends ShareContent
{
    private SharePhoto(Bundle values)
    {
        super(values);
    }

    public static class Builder
    {
        private final Bundle mValues = new Bundle();

        public Builder setBitmap(Bitmap bitmap)
        {
            mValues.putParcelable("bitmap", bitmap);
            return this;
        }

        public SharePhoto build()
        {
            return new SharePhoto(mValues);
        }
    }
}
