/*
 * Runs a libGDX scene of Ball1 actors, each built from an image path and that image's size, that
 * move in a Box2D world whose gravity follows the device accelerometer. The constructor sets a
 * starting gravity of (0, -120) and reads the screen size. create() then builds the stage, the
 * world and a camera scaled down by a density factor, loads the actors through getData() when the
 * effect preference is on, and calls Edge.INSTANCE.createEdge four times around the viewport. The
 * sensor listener writes into the shared gravity vector, and render() copies that vector into the
 * world before each fixed step and the stage draw. pause() unregisters the sensor and the next
 * render() registers it again.
 */
package com.telrotro.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.telrotro.preference.PreferenceManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class GravBox extends ApplicationAdapter {

    Stage stage;
    private OrthographicCamera camera;
    SpriteBatch batch;
    Context context;
    Ball1 ball_1;
    World world;
    private Box2DDebugRenderer debugRenderer;
    /**
     * Shared state: the sensor listener overwrites its components and render() copies it into the
     * world each frame.
     */
    private final Vector2 gravity = new Vector2();
    /**
     * Pixels per world unit, set in create() from the screen density; create() and resize() divide
     * pixel sizes by it to size the camera.
     */
    private float densityScale;
    /**
     * create() replaces this with 1 / densityScale, for example 1/25 = 0.04 at 480 dpi, so 0.5
     * holds only before create().
     */
    private float edgeThickness = 0.5f;
    /**
     * Pixel size from create() or from the last resize() that changed it, so resize() can ignore
     * calls that keep the same size.
     */
    private int lastWidth;
    private int lastHeight;
    /**
     * Screen pixel size read in create(); getData() uses it as the bound for random spawn
     * positions.
     */
    private int graphicHeight;
    private int graphicWidth;
    public boolean isFromDiy;

    /**
     * Only stores state and reads the display here; the GL-backed objects are built later in
     * create(), which libGDX calls once its context exists.
     */
    public GravBox(Context context, boolean isFromDiy) {
        this.context = context;

        gravity.x = 0;
        gravity.y = -120f;
        initScreenSize(context);

        this.isFromDiy = isFromDiy;
    }

    /**
     * Maps densityDpi to an asset folder name: 320 or less gives xhdpi, 640 or more gives xxxhdpi,
     * and anything between gives xxhdpi (480 dpi gives xxhdpi). Any exception while reading the
     * resources falls back to xhdpi.
     */
    private String checkdensity(Context context) {
        String densityName;
        try {
            int density = context.getResources().getDisplayMetrics().densityDpi;
            if (density <= 320) {
                densityName = "xhdpi";
            } else if (density >= 640) {
                densityName = "xxxhdpi";
            } else {
                densityName = "xxhdpi";
            }
        } catch (Exception e) {
            densityName = "xhdpi";
        }
        return densityName;
    }

    /**
     * Needs world and camera from create(). The calls at +viewportHeight/2 use an offset of 7
     * above 320 dpi and 5 otherwise, the call at -viewportHeight/2 adds 7, and the two calls at
     * ∓viewportWidth/2 add 8 and span the full viewport height.
     */
    private void createEdge() {
        if (context.getResources().getDisplayMetrics().densityDpi > 320) {
            Edge.INSTANCE.createEdge(world, 0, camera.viewportHeight / 2 + 7, camera.viewportWidth, edgeThickness);
        } else {
            Edge.INSTANCE.createEdge(world, 0, camera.viewportHeight / 2 + 5, camera.viewportWidth, edgeThickness);
        }
        Edge.INSTANCE.createEdge(world, 0, -camera.viewportHeight / 2 + 7, camera.viewportWidth, edgeThickness);
        Edge.INSTANCE.createEdge(world, -camera.viewportWidth / 2 + 8, 0, edgeThickness, camera.viewportHeight);
        Edge.INSTANCE.createEdge(world, camera.viewportWidth / 2 + 8, 0, edgeThickness, camera.viewportHeight);
    }

    /**
     * Static, so every instance writes the same pair: the smaller and the larger display dimension
     * in pixels.
     */
    private static int screenShortSide;
    private static int screenLongSide;

    /**
     * Reads the real display size, system bars included, and sorts it into short and long side, so
     * 2340x1080 gives 1080 and 2340.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void initScreenSize(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        try {
            display.getRealMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            if (width < height) {
                screenShortSide = width;
                screenLongSide = height;
            } else {
                screenShortSide = height;
                screenLongSide = width;
            }
        } catch (Exception ignored) {
        }
        // If getRealMetrics failed or left a zero, this falls back to getMetrics and takes height
        // as the long side and width as the short side without comparing them.
        if (screenShortSide == 0 || screenLongSide == 0) {
            displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            screenLongSide = displayMetrics.heightPixels;
            screenShortSide = displayMetrics.widthPixels;
        }
    }

    /**
     * Negates each accelerometer axis and multiplies it by 15. A device held upright reads about
     * 9.8 on y, which gives gravity.y of about -147. The z value is ignored.
     */
    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            gravity.x = -x * 15;
            gravity.y = -y * 15;
        }
    };

    /**
     * Registers for the default accelerometer at the normal delay. A null service skips the step,
     * and any Throwable is printed and ignored so rendering goes on.
     */
    private void registerSensor() {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            try {
                Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                int delay = SensorManager.SENSOR_DELAY_NORMAL;
                sensorManager.registerListener(sensorListener, sensor, delay);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called from pause() so readings stop while the app is in the background.
     */
    private void unregisterSensor() {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            try {
                sensorManager.unregisterListener(sensorListener);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Order matters here: the world must exist before getData(), because each Ball1 receives it,
     * and the camera must exist before createEdge(), which reads its viewport.
     */
    @Override
    public void create() {

        batch = new SpriteBatch();
        graphicWidth = Gdx.graphics.getWidth();
        graphicHeight = Gdx.graphics.getHeight();
        stage = new Stage(new FitViewport(graphicWidth, graphicHeight));
        // doSleep is false, so bodies never go to sleep and keep reacting to gravity changes.
        world = new World(gravity, false);
        debugRenderer = new Box2DDebugRenderer();
        int density = context.getResources().getDisplayMetrics().densityDpi;
        // Turns dpi into a scale: 480 dpi gives index 480/80 - 1 = 5 and densityScale 25, while
        // 320 dpi gives 3 and 15.
        int index = density / 80 - 1;
        densityScale = index * 5;
        edgeThickness = 1 / densityScale;
        lastWidth = Gdx.graphics.getWidth();
        lastHeight = Gdx.graphics.getHeight();
        // World-unit view size: a 1080x2340 px screen at densityScale 25 gives 43.2 x 93.6.
        float sceneWidth = lastWidth / densityScale;
        float sceneHeight = lastHeight / densityScale;
        camera = new OrthographicCamera(sceneWidth, sceneHeight);
        boolean isenable;
        // The DIY flow reads the _tmp preference keys and the normal flow reads the plain keys;
        // getData() makes the same choice again.
        if (!isFromDiy) {
            isenable = PreferenceManager.getBooleanData(context, "effect_on", false);
        } else {
            isenable = PreferenceManager.getBooleanData(context, "effect_on_tmp", false);
        }
        Log.w("msg", "iseffectOn==== " + isenable);
        if (isenable) {
            getData(isFromDiy);
        }

        Gdx.input.setInputProcessor(stage);
        createEdge();
    }

    /**
     * Actors are removed first. Any exception during removal is swallowed, so the world, the debug
     * renderer and the stage are still disposed.
     */
    @Override
    public void dispose() {
        try {
            for (Actor item : stage.getActors()) {
                if (item != null) {
                    item.remove();
                }
            }

        } catch (Exception ignored) {
        }
        world.dispose();
        debugRenderer.dispose();
        stage.dispose();
    }

    /**
     * Adds one Ball1 per image. The images come from the folder in effect_path or effect_path_tmp
     * when that value is non-empty, and otherwise from the bundled DefaultEffect assets for the
     * current density.
     */
    public void getData(boolean isEffectDiyLocal) {

        Random ran = new Random();
        String EffectPath;
        if (isEffectDiyLocal) {
            EffectPath = PreferenceManager.getStringData(context, "effect_path_tmp");
        } else {
            EffectPath = PreferenceManager.getStringData(context, "effect_path");
        }
        Log.w("msg", "hjghkhj==== " + EffectPath);
        if (!EffectPath.equals("")) {


            // Any exception inside this try is swallowed. Balls added before a failure stay on the
            // stage, and the remaining files are skipped.
            File[] clipartFiles = new File(EffectPath).listFiles();
            try {


                int density = context.getResources().getDisplayMetrics().densityDpi;

                if (clipartFiles.length > 0) {
                    Log.w("msg", "len== " + clipartFiles.length);

                    Log.w("msg", "len1== " + clipartFiles.length);

                    int w;
                    int h;
                    // The folder is listed again for the loop. Files ending in .db are deleted
                    // from disk and skipped rather than decoded.
                    File[] files = (new File(EffectPath).listFiles());
                    for (File file : files) {
                        if (file.getName().endsWith(".db")) {
                            file.delete();
                            continue;
                        }

                        // The full bitmap is decoded only to read its size. At exactly 320 dpi
                        // both sides shrink by 10 px, so a 100x100 image is passed as 90x90.
                        final Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        if (density == 320) {
                            w = myBitmap.getWidth() - 10;
                            h = myBitmap.getHeight() - 10;
                        } else {
                            w = myBitmap.getWidth();
                            h = myBitmap.getHeight();
                        }
                        // The spawn point is a random pixel scaled to world units: on a 1080x2340
                        // screen, x falls in [0, 21.58] and y in [0, 70.17]. ball_1 keeps only the
                        // most recently created ball.
                        ball_1 = new Ball1(context, world, file.getAbsolutePath(),
                                new Vector2((float) (ran.nextInt(graphicWidth) * 0.02), (float) (ran.nextInt(graphicHeight) * 0.03)), false, w, h);

                        // addActor
                        stage.addActor(ball_1);
                    }

                }

            } catch (Exception ignored) {
            }
        } else {
            // The enable flag is checked again, so assets load only when the matching preference
            // is on.
            boolean isenable;
            if (!isEffectDiyLocal) {
                isenable = PreferenceManager.getBooleanData(context, "effect_on", false);
            } else {
                isenable = PreferenceManager.getBooleanData(context, "effect_on_tmp", false);
            }
            if (isenable) {

                try {
                    // checkdensity picks the subfolder, for example DefaultEffect/xxhdpi at 480
                    // dpi. An IOException from listing ends the whole asset load.
                    String[] files = context.getAssets().list("DefaultEffect/" + checkdensity(context));
                    for (String s : files) {
                        int x;
                        int y;

                        String assetpath = "DefaultEffect/" + checkdensity(context) + "/" + s;
                        AssetManager assetManager = context.getAssets();

                        // A failed open is ignored and leaves istr null.
                        InputStream istr = null;
                        try {
                            istr = assetManager.open(assetpath);
                        } catch (IOException ignored) {
                        }
                        // Only the image bounds are read here
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(istr, null, options);
                        int w = options.outWidth;
                        int h = options.outHeight;

                        try {
                            // nextInt(bound + 1) yields 0 through the full width or height
                            // inclusive. nextInt throws for a non-positive bound, and that case
                            // falls back to 0.
                            x = ran.nextInt(graphicWidth + 1);
                            y = ran.nextInt(graphicHeight + 1);
                        } catch (Exception e) {
                            x = 0;
                            y = 0;
                        }
                        Log.w("msg", "w== " + x);
                        Log.w("msg", "h== " + y);
                        // A zero on either axis replaces both values with the fixed pair 962 and
                        // 1010, which become a spawn point of 19.24 by 30.3 world units.
                        if (x == 0 || y == 0) {
                            x = 962;
                            y = 1010;
                        }
                        Log.w("msg", "w1== " + x);
                        Log.w("msg", "h1== " + y);
                        // Passes true with an asset path, where the file branch passes false with
                        // an absolute file path.
                        ball_1 = new Ball1(context, world, assetpath,
                                new Vector2((float) (x * 0.02), (float) (y * 0.03)), true, w, h);

                        // addActor
                        stage.addActor(ball_1);

                    }


                } catch (IOException ignored) {

                }


            }
        }


    }


    /**
     * libGDX calls this when the app loses focus. The listener is unregistered here and registered
     * again by the next render().
     */
    @Override
    public void pause() {
        Log.i("RollingDrawer", "pause");
        unregisterSensor();
    }

    @Override
    public void render() {

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Registering every frame lets readings resume after pause(). Gravity is copied in
        // afterwards because the world keeps its own copy.
        registerSensor();
        world.setGravity(gravity);

        // Fixed 1/60 s step with 10 velocity and 10 position iterations, whatever the real frame
        // time is.
        world.step(1 / 60f, 10, 10);

        stage.draw();


    }

    /**
     * Acts only when the size differs from the last one seen. It rebuilds the sprite batch and
     * sets the camera viewport to the new pixel size divided by densityScale, reading the size
     * from Gdx.graphics rather than from the arguments.
     */
    @Override
    public void resize(int width, int height) {
        if (width != lastWidth || height != lastHeight) {
            if (batch != null) {
                batch.dispose();
            }
            batch = new SpriteBatch();
            lastWidth = Gdx.graphics.getWidth();
            lastHeight = Gdx.graphics.getHeight();
            camera.viewportWidth = lastWidth / densityScale;
            camera.viewportHeight = lastHeight / densityScale;
            camera.update();
        }
    }

}
