// Stand-in for cocos2d-x's Cocos2dxActivity (the engine is not rebuilt here): the activity that
// shows the game's GL view as its content.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Sets only the view; the engine also loads its native library.
        setContentView(onCreateView());
    }

    public Cocos2dxGLSurfaceView onCreateView()
    {
        return new Cocos2dxGLSurfaceView(this);
    }
}
