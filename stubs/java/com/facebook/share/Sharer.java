// Stand-in for the Facebook SDK's Sharer.
package com.facebook.share;

public interface Sharer
{
    /**
     * Has no post ID here, unlike the SDK's Result.
     */
    final class Result
    {
    }
}
