package app.castle;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import game.screen.SaveHolder;

/**
 * The level's contact listener as the world has it. Box2D allows no body changes during its step
 * (libGDX's build aborts), but LevelContactListener launches an enemy from beginContact (met by a
 * kicked shell or a "trap" body): those contacts are held and handed to it after the step, with
 * the same fixtures.
 */
public class LevelContacts extends LevelContactListener {
    private final List<Fixture[]> held = new ArrayList<>();

    public LevelContacts(GameScene level) {
        super(level);
    }

    @Override
    public void beginContact(Contact contact) {
        Fixture a = contact.getFixtureA();
        Fixture b = contact.getFixtureB();
        if (launches(a, b) || launches(b, a)) {
            held.add(new Fixture[] {a, b});
        } else {
            super.beginContact(contact);
        }
    }

    /** An enemy's body meeting a kicked shell (sliding) or a body tagged "trap". */
    private static boolean launches(Fixture a, Fixture b) {
        Object other = b.getBody().getUserData();
        return a.getBody().getUserData() instanceof SaveHolder holder && ("trap".equals(other)
                || other instanceof SaveHolder shell && (holder.enemy.sliding || shell.enemy.sliding));
    }

    /** After the step (the level's update): the held contacts go to LevelContactListener. */
    public void flush() {
        List<Fixture[]> pairs = new ArrayList<>(held);
        held.clear();
        for (Fixture[] pair : pairs) {
            super.beginContact(new HeldContact(pair[0], pair[1]));
        }
    }

    /** A contact that was held: it answers its two fixtures. */
    static final class HeldContact extends Contact {
        private final Fixture a;
        private final Fixture b;

        HeldContact(Fixture a, Fixture b) {
            super(a.getBody().getWorld(), 0L);
            this.a = a;
            this.b = b;
        }

        @Override
        public Fixture getFixtureA() {
            return a;
        }

        @Override
        public Fixture getFixtureB() {
            return b;
        }
    }
}
