/*
 * Shows a libGDX stage of Ball1 actors, each made from an image path and its size, that move in a
 * Box2D world whose gravity tracks the accelerometer. The constructor sets gravity to (0, -120)
 * and records the screen size. create() builds the stage, the world and a density-scaled camera,
 * spawns actors through getData() when the effect preference is on, and calls
 * Edge.INSTANCE.createEdge four times around the viewport. Each render() registers the sensor,
 * copies the gravity vector into the world, steps it and draws the stage; pause() unregisters the
 * sensor.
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

public class GravBoxThemeDetail extends ApplicationAdapter {

    Stage stage;
    private OrthographicCamera camera;
    SpriteBatch batch;
    Context context;
    Ball1 ball_1;
    World world;
    private Box2DDebugRenderer debugRenderer;
    /**
     * Written by the sensor listener and read by render(), which copies it into the world every
     * frame.
     */
    private final Vector2 gravity = new Vector2();
    /**
     * Pixels per world unit, derived from densityDpi in create(); the camera viewport is the pixel
     * size divided by this value.
     */
    private float densityScale;
    /**
     * Overwritten in create() with 1 / densityScale, for example 1/15 ≈ 0.067 at 320 dpi.
     */
    private float edgeThickness = 0.5f;
    private int lastWidth;
    private int lastHeight;
    /**
     * Stored as floats and cast back to int when used as random bounds in getData().
     */
    private float graphicHeight;
    private float graphicWidth;
    public boolean isFromDiy;

    /**
     * Only stores state and reads the display; GL objects wait for create(), which libGDX calls
     * after its context is ready.
     */
    public GravBoxThemeDetail(Context context, boolean isFromDiy) {
        this.context = context;

        gravity.x = 0;
        gravity.y = -120f;
        initScreenSize(context);

        this.isFromDiy = isFromDiy;
    }

    /**
     * Chooses the asset subfolder: up to 320 dpi gives xhdpi, 640 dpi and above gives xxxhdpi, and
     * values between give xxhdpi (420 dpi gives xxhdpi). An exception gives xhdpi.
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
     * Uses world and camera, so it runs at the end of create(). The calls at +viewportHeight/2 add
     * 6 above 320 dpi and 5 otherwise, the call at -viewportHeight/2 adds 6, and the two calls at
     * ∓viewportWidth/2 add 8 with the full viewport height.
     */
    private void createEdge() {
        if (context.getResources().getDisplayMetrics().densityDpi > 320) {
            Edge.INSTANCE.createEdge(world, 0, camera.viewportHeight / 2 + 6, camera.viewportWidth, edgeThickness);
        } else {
            Edge.INSTANCE.createEdge(world, 0, camera.viewportHeight / 2 + 5, camera.viewportWidth, edgeThickness);
        }
        Edge.INSTANCE.createEdge(world, 0, -camera.viewportHeight / 2 + 6, camera.viewportWidth, edgeThickness);
        Edge.INSTANCE.createEdge(world, -camera.viewportWidth / 2 + 8, 0, edgeThickness, camera.viewportHeight);
        Edge.INSTANCE.createEdge(world, camera.viewportWidth / 2 + 8, 0, edgeThickness, camera.viewportHeight);
    }

    /**
     * Static fields shared by every instance, holding the smaller and larger display size in
     * pixels.
     */
    private static int screenShortSide;
    private static int screenLongSide;

    /**
     * Sorts the real display size into short and long side, so a landscape 2400x1080 still gives
     * 1080 and 2400.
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
        // When either side is still zero, getMetrics is used instead, taking height as the long
        // side and width as the short side as reported.
        if (screenShortSide == 0 || screenLongSide == 0) {
            displayMetrics = new DisplayMetrics();
            display.getMetrics(displayMetrics);
            screenLongSide = displayMetrics.heightPixels;
            screenShortSide = displayMetrics.widthPixels;
        }
    }

    /**
     * Maps each reading to gravity as minus 15 times the acceleration on x and y. Tilting so that
     * x reads 4 gives gravity.x of -60, and z is not used.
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
     * Registers for the default accelerometer at the normal rate. A null service is skipped, and
     * any Throwable is printed so rendering continues.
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
     * Called from pause() to stop accelerometer delivery.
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
     * Runs once after the GL context exists. The world is created before getData(), whose balls
     * need it, and the camera before createEdge(), which reads its viewport.
     */
    @Override
    public void create() {

        batch = new SpriteBatch();
        graphicWidth = Gdx.graphics.getWidth();
        graphicHeight = Gdx.graphics.getHeight();
        stage = new Stage(new FitViewport(graphicWidth, graphicHeight));
        // doSleep false keeps every body awake, so changes in gravity always move it.
        world = new World(gravity, false);
        debugRenderer = new Box2DDebugRenderer();
        int density = context.getResources().getDisplayMetrics().densityDpi;
        // 480 dpi gives index 5 and densityScale 25, and 640 dpi gives index 7 and densityScale
        // 35.
        int index = density / 80 - 1;
        densityScale = index * 5;
        edgeThickness = 1 / densityScale;
        lastWidth = Gdx.graphics.getWidth();
        lastHeight = Gdx.graphics.getHeight();
        // 1080x2340 px at densityScale 25 gives a camera of 43.2 by 93.6 world units.
        float sceneWidth = lastWidth / densityScale;
        float sceneHeight = lastHeight / densityScale;
        camera = new OrthographicCamera(sceneWidth, sceneHeight);
        boolean isenable;
        // The DIY flow uses the _tmp keys for both the enable flag and, inside getData(), the
        // image path.
        if (!isFromDiy) {
            isenable = PreferenceManager.getBooleanData(context, "effect_on", false);
        } else {
            isenable = PreferenceManager.getBooleanData(context, "effect_on_tmp", false);
        }

        if (isenable) {
            getData(isFromDiy);
        }

        Gdx.input.setInputProcessor(stage);
        createEdge();
    }

    /**
     * Removes each actor before disposing the world, the debug renderer and the stage; an
     * exception here stops the later dispose calls.
     */
    @Override
    public void dispose() {

        for (Actor item : stage.getActors()) {
            if (item != null) {
                item.remove();
            }
        }

        world.dispose();
        debugRenderer.dispose();
        stage.dispose();
    }

    /**
     * Adds one Ball1 per image, taken from the effect path preference when it is non-empty and
     * from DefaultEffect assets for the current density otherwise.
     */
    public void getData(boolean isEffectDiyLocal) {

        Random ran = new Random();
        String EffectPath;
        if (isEffectDiyLocal) {
            EffectPath = PreferenceManager.getStringData(context, "effect_path_tmp");
        } else {
            EffectPath = PreferenceManager.getStringData(context, "effect_path");
        }

        if (!EffectPath.equals("")) {


            File[] clipartFiles = new File(EffectPath).listFiles();
            // An exception anywhere in this try is swallowed, leaving any balls already added and
            // skipping the remaining files.
            try {


                int density = context.getResources().getDisplayMetrics().densityDpi;

                if (clipartFiles.length > 0) {

                    int w;
                    int h;
                    File[] files = clipartFiles;
                    for (int i = 0; i < files.length; i++) {
                        // Decodes each file fully to learn its size. At exactly 320 dpi both sides
                        // are reduced by 10, so 120x80 becomes 110x70.
                        final Bitmap myBitmap = BitmapFactory.decodeFile(files[i].getAbsolutePath());
                        if (density == 320) {
                            w = myBitmap.getWidth() - 10;
                            h = myBitmap.getHeight() - 10;
                        } else {
                            w = myBitmap.getWidth();
                            h = myBitmap.getHeight();
                        }
                        // The random spawn pixel is scaled to world units: for 1080x2340, x lies
                        // in [0, 21.58] and y in [0, 70.17]. ball_1 ends up holding the last ball.
                        ball_1 = new Ball1(context, world, files[i].getAbsolutePath(),
                                new Vector2((float) (ran.nextInt((int) graphicWidth) * 0.02), (float) (ran.nextInt((int) graphicHeight) * 0.03)), false, w, h);

                        // addActor
                        stage.addActor(ball_1);
                    }
                }

            } catch (Exception ignored) {
            }
        } else {
            // The enable flag is read again with the same key choice as create().
            boolean isenable;
            if (!isEffectDiyLocal) {
                isenable = PreferenceManager.getBooleanData(context, "effect_on", false);
            } else {
                isenable = PreferenceManager.getBooleanData(context, "effect_on_tmp", false);
            }
            if (isenable) {

                try {
                    // An IOException while listing or opening the folder abandons the rest of the
                    // asset loop.
                    String[] files = context.getAssets().list("DefaultEffect/" + checkdensity(context));
                    for (String s : files) {

                        String assetpath = "DefaultEffect/" + checkdensity(context) + "/" + s;
                        AssetManager assetManager = context.getAssets();

                        // An open failure is ignored and istr remains null.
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

                        // nextInt on the width gives 0 through width - 1 pixels before scaling;
                        // true and the asset path mark this as an asset image.
                        ball_1 = new Ball1(context, world, assetpath,
                                new Vector2((float) (ran.nextInt((int) graphicWidth) * 0.02), (float) (ran.nextInt((int) graphicHeight) * 0.03)), true, w, h);

                        // addActor
                        stage.addActor(ball_1);

                    }


                } catch (IOException ignored) {

                }


            }
        }


    }


    /**
     * Called when the app goes to the background; render() registers the listener again on the
     * next frame.
     */
    @Override
    public void pause() {
        Log.i("RollingDrawer", "pause");
        unregisterSensor();
    }

    @Override
    public void render() {

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Registered each frame so readings return after pause(), then copied into the world,
        // which holds its own gravity value.
        registerSensor();
        world.setGravity(gravity);

        // Advances physics by a fixed 1/60 s with 10 velocity and 10 position iterations per call.
        world.step(1 / 60f, 10, 10);

        stage.draw();


    }

    /**
     * Does nothing unless the size changed. Otherwise it recreates the batch, rereads the size
     * from Gdx.graphics and resizes the camera viewport by densityScale.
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
