// Stand-in for the Facebook SDK's share content: what a builder was given, as the extras of the
// dialog that shows it.
package com.facebook.share.model;

import android.os.Bundle;

public class ShareContent
{
    private final Bundle mValues;

    protected ShareContent(Bundle values)
    {
        mValues = values;
    }

    /**
     * The SDK's ShareContent has no getValues.
     */
    public Bundle getValues()
    {
        return mValues;
    }
}
