// Stand-in for the Facebook SDK's AppInviteContent.
package com.facebook.share.model;

import android.os.Bundle;

/**
 * In the SDK this class implements ShareModel and does not extend ShareContent.
 */
public class AppInviteContent extends ShareContent
{
    private AppInviteContent(Bundle values)
    {
        super(values);
    }

    public static class Builder
    {
        private final Bundle mValues = new Bundle();

        public Builder setApplinkUrl(String url)
        {
            mValues.putString("applink_url", url);
            return this;
        }

        public Builder setPreviewImageUrl(String url)
        {
            mValues.putString("preview_image_url", url);
            return this;
        }

        public AppInviteContent build()
        {
            return new AppInviteContent(mValues);
        }
    }
}
