/*
 * Decodes an AccedoControlConfig by asking the reader for element indices until it returns -1.
 * Each value is kept in a local, and bit 1 << index is set in a mask. The static block fixes seven
 * named indices, and b() lists one handler per index in the same order. After the loop, the mask
 * and values go to the mask constructor, which defaults indices 0 and 1 and rejects input missing
 * any of 2 through 6.
 */
package app.model;

import app.serialization.b1_2;
import app.serialization.g0_2;
import app.serialization.q0_2;
import app.serialization.v_2;

public final class AccedoControlConfigSerializer implements v_2 {
    public static final AccedoControlConfigSerializer INSTANCE;

    public static final q0_2 descriptor;
    static {
        AccedoControlConfigSerializer serializer = new AccedoControlConfigSerializer();
        INSTANCE = serializer;
        // The count 7 and the order of the k calls must stay in step with the switch in c and the
        // array from b(). The names for indices 2 to 6 lack the InSec suffix used by the model
        // fields.
        q0_2 serialDesc = new q0_2("tv.accedo.xdk.app.brightcove.model.AccedoControlConfig", serializer, 7);
        // Only the first two entries pass true, matching the two bits the model constructor treats
        // as optional.
        serialDesc.k("bookmarkUpdateIntervalMs", true);
        serialDesc.k("imaAdTag", true);
        serialDesc.k("nextEpisodeUiThreshold", false);
        serialDesc.k("playerControlVisibleThreshold", false);
        serialDesc.k("playerRatingVisibleThreshold", false);
        serialDesc.k("skipIntroHideThreshold", false);
        serialDesc.k("skipIntroMinDuration", false);
        descriptor = serialDesc;
    }

    @Override
    public final void a() {
    }

    @Override
    public final m5.b_2[] b() {
        g0_2 longSerializer = g0_2.a;
        // Index 1 gets a different handler from the other six, matching that c reads it with y
        // while the others use w.
        return new m5.b_2[]{longSerializer, b1_2.a, longSerializer, longSerializer, longSerializer, longSerializer, longSerializer};
    }

    @Override
    public final Object c(o5.b_2 decoder) {
        c5.a_2.s(decoder, "decoder");
        q0_2 serialDesc = descriptor;
        o5.a_2 reader = decoder.s(serialDesc);
        reader.t();
        String imaAdTag = null;
        long bookmarkUpdateIntervalMs = 0;
        long nextEpisodeUiThreshold = 0;
        long playerControlVisibleThreshold = 0;
        long playerRatingVisibleThreshold = 0;
        long skipIntroHideThreshold = 0;
        long skipIntroMinDuration = 0;
        // Values start at 0 or null. A repeated index overwrites the earlier value and leaves its
        // bit set.
        int seen = 0;
        boolean reading = true;
        while (reading) {
            int index = reader.r(serialDesc);
            switch (index) {
                case -1:
                    reading = false;
                    break;
                case 0:
                    bookmarkUpdateIntervalMs = reader.w(serialDesc, 0);
                    seen |= 1;
                    break;
                case 1:
                    imaAdTag = reader.y(serialDesc, 1);
                    seen |= 2;
                    break;
                case 2:
                    nextEpisodeUiThreshold = reader.w(serialDesc, 2);
                    seen |= 4;
                    break;
                case 3:
                    playerControlVisibleThreshold = reader.w(serialDesc, 3);
                    seen |= 8;
                    break;
                case 4:
                    playerRatingVisibleThreshold = reader.w(serialDesc, 4);
                    seen |= 16;
                    break;
                case 5:
                    skipIntroHideThreshold = reader.w(serialDesc, 5);
                    seen |= 32;
                    break;
                case 6:
                    skipIntroMinDuration = reader.w(serialDesc, 6);
                    seen |= 64;
                    break;
                default:
                    // Any index outside -1 to 6 ends decoding by throwing with that index.
                    throw new m5.c_2(index);
            }
        }
        reader.x(serialDesc);
        return new AccedoControlConfig(seen, bookmarkUpdateIntervalMs, imaAdTag, nextEpisodeUiThreshold, playerControlVisibleThreshold, playerRatingVisibleThreshold, skipIntroHideThreshold, skipIntroMinDuration);
    }

    @Override
    public final n5.g_2 d() {
        return descriptor;
    }
}
