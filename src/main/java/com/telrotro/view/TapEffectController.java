/*
 * Plays particle effects where the user taps, drawing them with libGDX each frame. create builds
 * the sprite batch and a y-up camera sized to the screen. loadEffects then reads a folder path
 * from the theme preferences and turns each effect file or subfolder into a group of pools. touch
 * takes the next group in turn, obtains one effect per pool, places it by the shared anchor mode
 * and notes its start time. render draws all active effects, lets each finish after 200 ms and
 * frees finished ones to their pool. create must run before render, which uses the batch and
 * camera it makes.
 */
package com.telrotro.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.util.Log;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.telrotro.Model.MotionXY;
import com.telrotro.preference.PreferenceKeys;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/* ────────────────────────────────────────────────────────────────────────────
 * TapEffectController — libGDX ApplicationListener for rendering tap effects
 *
 * This class loads, manages, and renders particle effects when the user taps the screen.
 *
 * Features:
 *  - Loads ".p" effects from the path stored in SharedPreferences, or the bundled default effect.
 *  - "snow.p" is anchored at the top, "bubble.p" at the bottom, other effects follow the touch.
 *  - Uses libGDX `SpriteBatch` and `OrthographicCamera`.
 *  - Uses `PooledEffect` pooling.
 *  - Allows using the touch Y coordinate as is instead of flipping it.
 *
 * Dependencies:
 *  - libGDX (com.badlogic.gdx.***)
 *  - Android SharedPreferences
 * ───────────────────────────────────────────────────────────────────────── */

public class TapEffectController implements ApplicationListener {

    private final Context context;
    /**
     * Each inner list is one group, all fired by a single touch. A top-level .p file gives a
     * one-pool group; a subfolder gives one pool for each .p file inside it.
     */
    private final List<List<ParticleEffectPool>> effectPools = new ArrayList<>();
    /**
     * Effects currently on screen. render removes each one when it completes, and touch adds more
     * only while 6 or fewer are present.
     */
    private final Array<ParticleEffectPool.PooledEffect> activeEffects = new Array<>();
    /**
     * The template effects behind the pools, kept so dispose can release their resources.
     */
    private final List<ParticleEffect> loadedEffects = new ArrayList<>();
    /**
     * The time in milliseconds at which touch started each effect. render removes the entry once
     * more than 200 ms have passed.
     */
    private final ConcurrentHashMap<ParticleEffectPool.PooledEffect, Long> effectStartTimes = new ConcurrentHashMap<>();
    private SpriteBatch batch;
    private boolean wasDrawing;
    private OrthographicCamera camera;

    private SharedPreferences prefs1;
    /**
     * Index of the group fired last. touch advances it before use, so when there are several
     * groups the first touch after loading fires group 1.
     */
    private int poolIndex = 0;
    /**
     * A single anchor mode shared by every group. loadEffects overwrites it for each file it
     * loads.
     */
    private EffectAnchor effectAnchor = EffectAnchor.FLOAT;
    boolean isFromDiy;
    String DisplayRes;

    /**
     * Only stores its arguments. isFromDiy selects the preference keys ending in _tmp, and
     * DisplayRes names the subfolder holding the bundled default effect.
     */
    public TapEffectController(Context context, boolean isFromDiy, String DisplayRes) {
        this.context = context;
        this.isFromDiy = isFromDiy;
        this.DisplayRes = DisplayRes;
    }

    @Override
    public void create() {

        prefs1 = context.getSharedPreferences(PreferenceKeys.THEME_PREFS, context.MODE_PRIVATE);

        batch = new SpriteBatch();
        camera = new OrthographicCamera();
        // Passing false puts the origin at the bottom-left with y pointing up, which is why touch
        // flips the tap's y coordinate.
        camera.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        loadEffects(context, isFromDiy);
    }

    /**
     * Frees active effects back to their pools, ignoring any error, then disposes the template
     * effects and empties every list and map. loadEffects calls this first, so each reload starts
     * from nothing.
     */
    @Override
    public void dispose() {
        try {
            for (ParticleEffectPool.PooledEffect effect : activeEffects) {
                effect.free();
            }
        } catch (Exception e) {
        }

        for (List<ParticleEffectPool> pools : effectPools) {
            for (ParticleEffectPool pool : pools) {
                // Obtains one effect from each pool and frees it straight back.
                pool.obtain().free();
            }
        }
        for (ParticleEffect loadedEffect : loadedEffects) {
            loadedEffect.dispose();
        }
        loadedEffects.clear();
        poolIndex = 0;
        effectPools.clear();
        activeEffects.clear();
        effectStartTimes.clear();
    }

    /**
     * Replaces all loaded effects with those named by preferences, and always returns true. An
     * exception outside the inner load attempts ends loading silently but keeps the groups added
     * before it. For example, a path for which listFiles returns null throws at the loop and
     * leaves no groups, so touch then does nothing.
     */
    public boolean loadEffects(Context context, boolean isFromDiy) {
        dispose();

        prefs1 = this.context.getSharedPreferences(PreferenceKeys.THEME_PREFS, context.MODE_PRIVATE);

        String path;

        try {
            if (isFromDiy) {
                // When isFromDiy is true, the _tmp keys supply a path kept apart from the saved
                // one.
                path = prefs1.getString("touch_effect_path_tmp", "");
            } else {
                path = prefs1.getString("touch_effect_path", "");
            }
            Log.w("msg", "touch_effect_path==" + path);

            // An empty stored path, which is also the default value, skips the folder scan and
            // goes to the bundled default below.
            if (!path.equals("")) {

                File folder = new File(path);
                // listFiles returns files in no guaranteed order, so the order of groups and the
                // final anchor follow whatever order it gives.
                for (File fileEntry : folder.listFiles()) {
                    if (fileEntry.getName().endsWith(".p")) {
                        List<ParticleEffectPool> subList = new ArrayList<>();
                        ParticleEffect effect = new ParticleEffect();
                        try {
                            // The absolute path is read as is. Particle images are looked up in
                            // the .p file's own folder.
                            effect.load(Gdx.files.absolute(fileEntry.getAbsolutePath()),
                                    Gdx.files.absolute(fileEntry.getParent()));
                        } catch (Exception e) {
                            try {
                                // Fallback load: removes the "/mnt/sdcard/" prefix so the path
                                // becomes relative to external storage, and loads images from that
                                // file's folder there. If this also fails, the stack trace is
                                // printed and the effect is still added below.
                                effect.load(Gdx.files.external(fileEntry.getAbsolutePath().replace("/mnt/sdcard/", "")),
                                        Gdx.files.external(new File(fileEntry.getAbsolutePath().replace("/mnt/sdcard/", "")).getParent()));
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        loadedEffects.add(effect);
                        // Each pool starts with room for 4 effects and keeps at most 6 freed ones
                        // for reuse.
                        subList.add(new ParticleEffectPool(effect, 4, 6));
                        effectPools.add(subList);
                        // Each loaded file sets the anchor, so the last file read decides it for
                        // every group. For example, if snow.p is read and then a.p, the mode ends
                        // as FLOAT.
                        if (TextUtils.equals("snow.p", fileEntry.getName()))
                            effectAnchor = EffectAnchor.TOP;
                        else if (TextUtils.equals("bubble.p", fileEntry.getName()))
                            effectAnchor = EffectAnchor.BOTTOM;
                        else
                            effectAnchor = EffectAnchor.FLOAT;
                    } else if (fileEntry.isDirectory()) {
                        // Every .p file in a subfolder joins one group, so a single touch fires
                        // them all together, with images loaded from that subfolder. This load has
                        // no fallback: a failure here ends the whole load.
                        List<ParticleEffectPool> subList = new ArrayList<>();
                        for (File subFileEntry : fileEntry.listFiles()) {
                            if (subFileEntry.getName().endsWith(".p")) {
                                ParticleEffect effect = new ParticleEffect();
                                effect.load(Gdx.files.absolute(subFileEntry.getAbsolutePath()), Gdx.files.absolute(fileEntry.getAbsolutePath()));
                                loadedEffects.add(effect);
                                subList.add(new ParticleEffectPool(effect, 4, 6));
                                if (TextUtils.equals("snow.p", subFileEntry.getName()))
                                    effectAnchor = EffectAnchor.TOP;
                                else if (TextUtils.equals("bubble.p", subFileEntry.getName()))
                                    effectAnchor = EffectAnchor.BOTTOM;
                                else
                                    effectAnchor = EffectAnchor.FLOAT;
                            }
                        }
                        // The group is added even when the subfolder holds no .p file. A touch
                        // that lands on it then fires nothing.
                        effectPools.add(subList);
                    }
                }
            } else if (isFromDiy ? prefs1.getBoolean("touch_effect_on_tmp", true) : prefs1.getBoolean("touch_effect_on", true)) {
                // Runs only when no path is stored and the on flag (true by default) is set. It
                // loads 1.p from the DefaultTouchEffect asset folder for DisplayRes.
                List<ParticleEffectPool> subList = new ArrayList<>();
                ParticleEffect effect = new ParticleEffect();
                effect.load(Gdx.files.internal("DefaultTouchEffect" + "/" + DisplayRes + "/" + 1 + ".p"), Gdx.files.internal("DefaultTouchEffect" + "/" + DisplayRes));
                loadedEffects.add(effect);
                subList.add(new ParticleEffectPool(effect, 4, 6));
                effectPools.add(subList);
                effectAnchor = EffectAnchor.FLOAT;
            }
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    public void pause() {
    }
    /**
     * Reloads using the values given to the constructor.
     */
    public void refreshEffect() {

        loadEffects(context, isFromDiy);}

    @Override
    public void render() {

        // Skips the frame while the libGDX app or graphics object is not set.
        if (Gdx.app != null) {

            if (Gdx.graphics != null) {

                // Clears the color buffer every frame, so effects that have finished leave nothing
                // on screen.
                Gdx.gl.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                camera.update();
                batch.setProjectionMatrix(camera.combined);

                float delta = Gdx.graphics.getDeltaTime();

                batch.begin();

                // Walks the list backwards so removeIndex shifts only elements that have already
                // been visited.
                for (int i = activeEffects.size - 1; i >= 0; i--) {
                    try {
                        wasDrawing = true;
                        ParticleEffectPool.PooledEffect effect = activeEffects.get(i);
                        effect.draw(batch, delta);
                        Long startTime = effectStartTimes.get(effect);
                        // Example: an effect touched at 1000 ms and drawn at 1250 ms gives 250 >
                        // 200, so it is allowed to complete. Its entry is then removed, so this
                        // step runs only once for each effect.
                        if (startTime != null && System.currentTimeMillis() - startTime > 200) {
                            effect.allowCompletion();
                            effectStartTimes.remove(effect);
                        }
                        // Once the effect reports complete, it goes back to its pool and can be
                        // obtained again by touch.
                        if (effect.isComplete()) {
                            effect.free();
                            activeEffects.removeIndex(i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                batch.end();

                // Leaves standard alpha blending enabled after the batch ends.
                Gdx.gl.glEnable(GLES20.GL_BLEND);
                Gdx.gl.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

                if (activeEffects.size == 0 && wasDrawing) {
                    wasDrawing = false;
                }
            }
        }
    }


    /**
     * Ignores the size it is passed and reads the current screen size instead, so the camera stays
     * in pixel units.
     */
    @Override
    public void resize(int i, int i1) {
        if (camera != null) {
            if (Gdx.graphics != null) {
                camera.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            }
        }
    }

    @Override
    public void resume() {
    }

    public void touch(MotionXY motionXY, boolean absoluteY) {
        Log.w("msg", "touch==");
        // A touch proceeds when 6 or fewer effects are active. A group with several pools can
        // still push the count above 6 with one touch.
        if (activeEffects.size <= 6) {
            try {
                if (effectPools.size() == 0) {
                    return;
                }
                Log.w("msg", "touch1==");
                // Example: with 3 groups and poolIndex 2, the next touch fires group 0.
                poolIndex = (poolIndex + 1) % effectPools.size();
                for (ParticleEffectPool effectPool : effectPools.get(poolIndex)) {
                    ParticleEffectPool.PooledEffect effect = effectPool.obtain();
                    switch (effectAnchor) {
                        case FLOAT:
                            if (absoluteY) {
                                // When absoluteY is true, the caller's y is taken as is, with no
                                // flip.
                                effect.setPosition((float) motionXY.getX(), (float) motionXY.getY());
                            } else {
                                // libGDX's Y axis points up, touch coordinates point down
                                effect.setPosition((float) motionXY.getX(), (float) Gdx.graphics.getHeight() - (float) motionXY.getY());
                            }
                            break;
                        case TOP:
                            // TOP places the effect at the left edge of the screen's top, wherever
                            // the tap was; BOTTOM below uses the origin.
                            effect.setPosition((float) 0, Gdx.graphics.getHeight());
                            break;
                        case BOTTOM:
                            effect.setPosition((float) 0, (float) 0);
                            break;
                        default:
                            if (absoluteY) {
                                effect.setPosition((float) motionXY.getX(), (float) motionXY.getY());
                            } else {
                                effect.setPosition((float) motionXY.getX(), (float) Gdx.graphics.getHeight() - (float) motionXY.getY());
                            }
                            break;
                    }

                    activeEffects.add(effect);
                    // Called immediately, so the effect ends after its emitters' current run
                    // instead of repeating. render calls it again once 200 ms have passed.
                    effect.allowCompletion();

                    // Records the start time that render compares against the 200 ms limit.
                    effectStartTimes.put(effect, System.currentTimeMillis());
                }
            } catch (Exception e) {
            }
        }

    }

    enum EffectAnchor {FLOAT, TOP, BOTTOM}

}
