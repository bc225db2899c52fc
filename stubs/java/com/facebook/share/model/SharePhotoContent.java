// Stand-in for the Facebook SDK's SharePhotoContent.
package com.facebook.share.model;

import android.os.Bundle;

import java.util.ArrayList;

public class SharePhotoContent extends ShareContent
{
    private SharePhotoContent(Bundle values)
    {
        super(values);
    }

    public static class Builder
    {
        private final ArrayList<Bundle> mPhotos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo)
        {
            // A null photo throws here, while the Facebook SDK skips null photos.
            mPhotos.add(photo.getValues());
            return this;
        }

        public SharePhotoContent build()
        {
            Bundle values = new Bundle();
            values.putParcelableArrayList("photos", mPhotos);
            return new SharePhotoContent(values);
        }
    }
}
