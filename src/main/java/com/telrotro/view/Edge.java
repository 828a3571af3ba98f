/*
 * Adds an immovable Box2D body with a single box fixture to a world; the shared INSTANCE holds no
 * state.
 */
package com.telrotro.view;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

/** Makes the fixed walls of a physics scene. */
public class Edge {

    public static final Edge INSTANCE = new Edge();

    /** A static box of the given size centred on (x, y). */
    public void createEdge(World world, float x, float y, float width, float height) {
        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.StaticBody;
        def.position.set(x, y);
        PolygonShape shape = new PolygonShape();
        // setAsBox takes half-extents, so the box spans the full width and height given.
        shape.setAsBox(width / 2, height / 2);
        world.createBody(def).createFixture(shape, 0f);
        // The fixture keeps its own copy of the shape, so the native shape can be freed right
        // away.
        shape.dispose();
    }
}
