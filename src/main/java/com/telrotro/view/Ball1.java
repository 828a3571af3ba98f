/*
 * Scene2d actor whose motion comes from a Box2D dynamic box body. The constructor loads the
 * texture, derives a pixels-per-meter scale from screen density and sizes the box from the
 * sprite's pixel size. draw only reads the body's position and angle each frame, converts them to
 * screen pixels and draws the texture rotated around its center.
 */
package com.telrotro.view;

import android.content.Context;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Ball1 extends Actor {

    private final Vector2 position = new Vector2();

    private float worldWidth = 10f;   // Ширина в метрах (box2d мир)
    private float worldHeight = 10f;
    private final int screenWidth;     // Ширина экрана в пикселях
    private final int screenHeight;
    private final int pixelWidth;     // Ширина спрайта в пикселях
    private final int pixelHeight;
    /**
     * Pixels per Box2D meter, used both to size the body and to place the sprite.
     */
    private final float scale;

    Context context;


    private final OrthographicCamera camera;

    Sprite sprite;
    Texture texture;

    Body body;
    int width;
    int height;
    boolean isDefault;


    public Ball1(Context context, World world, String name, Vector2 pos1, boolean def, int width, int height1) {
        this.context = context;
        this.isDefault = def;
        // name is an absolute path and is read as is; an old /storage/sdcard0/ path is then tried
        // relative to the external storage root.
        if (!def) {
            try {
                this.texture = new Texture(Gdx.files.absolute(name));
            } catch (Exception e) {
                try {
                    this.texture = new Texture(Gdx.files.external(name.replace("/storage/sdcard0/", "")));
                } catch (Exception e2) {
                    throw new RuntimeException("Cannot load texture " + name, e2);
                }
            }
        } else {
            try {
                // Default images are given as a path libGDX resolves itself; a failure here is
                // only printed.
                this.texture = new Texture(name);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        this.sprite = new Sprite(this.texture);
        Gdx.app.setLogLevel(Application.LOG_ERROR);
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // Integer division first: 480 dpi gives (6 - 1) * 5 = 25 pixels per meter, 160 dpi gives
        // 5.
        this.scale = (float) ((densityDpi / 80 - 1) * 5);
        this.screenWidth = Gdx.graphics.getWidth();
        this.screenHeight = Gdx.graphics.getHeight();
        // Camera viewport is the screen measured in meters.
        this.camera = new OrthographicCamera(((float) this.screenWidth) / this.scale, ((float) this.screenHeight) / this.scale);


        // Создание тела
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.position.set(pos1);

        body = world.createBody(bodyDef);
        body.setFixedRotation(false);

        // At 240 dpi each side loses 20 pixels before the world size is derived, so the drawn
        // sprite and the box body shrink together.
        if (densityDpi == 240) {
            this.pixelWidth = width - 20;
        } else {
            this.pixelWidth = width;
        }
        if (densityDpi == 240) {
            this.pixelHeight = height1 - 20;
        } else {
            this.pixelHeight = height1;
        }

        // With pixelWidth 200 and scale 25 the box is 8 meters wide.
        this.worldWidth = ((float) this.pixelWidth) / this.scale;
        this.worldHeight = ((float) this.pixelHeight) / this.scale;

        PolygonShape shape = new PolygonShape();
        // setAsBox takes half extents, so the full box matches worldWidth by worldHeight.
        shape.setAsBox(this.worldWidth / 2f, this.worldHeight / 2f);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = 1.5f;
        fixtureDef.friction = 0.3f;
        fixtureDef.restitution = 0.5f;

        body.createFixture(fixtureDef);
        // The shape is only needed while the fixture is created.
        shape.dispose();
    }

    private void updateScreenPosition(float worldX, float worldY, float spriteWidth, float spriteHeight) {
        // spriteWidth * scale equals pixelWidth, so the offset is a third of the space left beside
        // the sprite: screen 1080, sprite 200, body x 2 m at scale 25 gives 50 + 880 / 3 ≈ 343.3.
        this.position.x = (worldX * this.scale) + (((float) this.screenWidth) - (spriteWidth * this.scale)) / 3f;
        this.position.y = (worldY * this.scale) + (((float) this.screenHeight) - (spriteHeight * this.scale)) / 3f;
    }


    @Override
    public void draw(Batch batch, float f) {


        float x, y;
        x = body.getPosition().x;
        y = body.getPosition().y;

// Обновляем позицию спрайта
        updateScreenPosition(x, y, worldWidth, worldHeight);

// Отрисовка через Batch
        TextureRegion textureRegion = new TextureRegion(texture, 0, 0, texture.getWidth(), texture.getHeight());
        // Origin at half the sprite size makes the rotation turn about its center; the body's
        // angle in radians is converted to degrees using 3.14 for pi.
        batch.draw(
                textureRegion,
                position.x,            // Левый нижний угол спрайта
                position.y,
                pixelWidth / 2,  // Центр вращения
                pixelHeight / 2,
                pixelWidth,
                pixelHeight,
                1, 1,
                body.getAngle() * 180 / 3.14f // Угол в градусах
        );


    }

}
