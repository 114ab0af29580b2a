/*
 * Decodes a NextEpisodeInfo by reading element indices until the reader returns -1. Strings are
 * read through y and the two numbers through o, and bit 1 << index is set for each element. The
 * five descriptor entries in the static block fix those indices, and b() lists the matching
 * handlers in the same order. The mask and values then go to the model constructor, which needs
 * all five bits.
 */
package app.model;

import app.serialization.a0_2;
import app.serialization.b1_2;
import app.serialization.q0_2;
import app.serialization.v_2;

public final class NextEpisodeInfoSerializer implements v_2 {
    public static final NextEpisodeInfoSerializer INSTANCE;


    public static final q0_2 descriptor;
    static {
        NextEpisodeInfoSerializer serializer = new NextEpisodeInfoSerializer();
        INSTANCE = serializer;
        q0_2 serialDesc = new q0_2("tv.accedo.xdk.app.brightcove.model.NextEpisodeInfo", serializer, 5);
        serialDesc.k("episodeId", false);
        // This element is named assetTitle here, but c stores it into the model's episodeTitle.
        serialDesc.k("assetTitle", false);
        serialDesc.k("seasonNumber", false);
        serialDesc.k("episodeNumber", false);
        serialDesc.k("assetType", false);
        descriptor = serialDesc;
    }

    @Override
    public final void a() {
    }

    @Override
    public final m5.b_2[] b() {
        b1_2 stringSerializer = b1_2.a;
        a0_2 intSerializer = a0_2.a;
        // Positions 2 and 3 get a different handler from the three string positions, matching the
        // o calls for the season and episode numbers in c.
        return new m5.b_2[]{stringSerializer, stringSerializer, intSerializer, intSerializer, stringSerializer};
    }

    @Override
    public final Object c(o5.b_2 decoder) {
        c5.a_2.s(decoder, "decoder");
        q0_2 serialDesc = descriptor;
        o5.a_2 reader = decoder.s(serialDesc);

        reader.t();
        String episodeId = null;
        String episodeTitle = null;
        String assetType = null;
        int episodeNumber = 0;
        int seasonNumber = 0;
        // A repeated index overwrites the earlier value and leaves its bit set, so duplicates do
        // not fail the mask check.
        int seen = 0;
        boolean reading = true;
        while (reading) {
            int index = reader.r(serialDesc);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                episodeId = reader.y(serialDesc, 0);
                seen |= 1;
            } else if (index == 1) {
                episodeTitle = reader.y(serialDesc, 1);
                seen |= 2;
            } else if (index == 2) {
                seasonNumber = reader.o(serialDesc, 2);
                seen |= 4;
            } else if (index == 3) {
                episodeNumber = reader.o(serialDesc, 3);
                seen |= 8;
            } else {
                // Any index outside -1 to 4 ends decoding by throwing with that index.
                if (index != 4) {
                    throw new m5.c_2(index);
                }
                assetType = reader.y(serialDesc, 4);
                seen |= 16;
            }
        }
        reader.x(serialDesc);
        return new NextEpisodeInfo(seen, episodeId, episodeTitle, seasonNumber, episodeNumber, assetType);
    }

    @Override
    public final n5.g_2 d() {
        return descriptor;
    }
}
