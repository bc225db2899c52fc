// Stand-in for the Facebook SDK's ShareLinkContent.
package com.facebook.share.model;

import android.net.Uri;
import android.os.Bundle;

public class ShareLinkContent extends ShareContent
{
    private ShareLinkContent(Bundle values)
    {
        super(values);
    }

    public static class Builder
    {
        private final Bundle mValues = new Bundle();

        public Builder setContentTitle(String title)
        {
            mValues.putString("title", title);
            return this;
        }

        public Builder setContentDescription(String description)
        {
            mValues.putString("description", description);
            return this;
        }

        public Builder setContentUrl(Uri url)
        {
            mValues.putParcelable("url", url);
            return this;
        }

        public ShareLinkContent build()
        {
            return new ShareLinkContent(mValues);
        }
    }
}
