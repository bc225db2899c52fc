// Stand-in for the Facebook SDK's LikeView: a button with the word "Like" on it.
package com.facebook.share.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class LikeView extends Button
{
    public enum ObjectType { PAGE }

    private String     mObjectId;
    private ObjectType mObjectType;

    public LikeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setText("Like");
    }

    /**
     * Only stores the values; the SDK's LikeView loads the object's like state from them.
     */
    public void setObjectIdAndType(String objectId, ObjectType objectType)
    {
        mObjectId   = objectId;
        mObjectType = objectType;
    }

    public void setForegroundColor(int color)
    {
        setTextColor(color);
    }
}
