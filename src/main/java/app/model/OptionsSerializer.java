/*
 * Decodes Options from one element, named brightcoveData in the descriptor, whose value is read
 * through PlayerConfigSerializer. The loop ends at -1 and throws for any index other than 0. It
 * sets bit 1 when the element is read, then passes the mask and value to the Options constructor,
 * which rejects a mask without that bit.
 */
package app.model;

import app.serialization.q0_2;
import app.serialization.v_2;

public final class OptionsSerializer implements v_2 {
    public static final OptionsSerializer INSTANCE;

    public static final q0_2 descriptor;
    static {
        OptionsSerializer serializer = new OptionsSerializer();
        INSTANCE = serializer;
        q0_2 serialDesc = new q0_2("tv.accedo.xdk.app.brightcove.model.Options", serializer, 1);
        serialDesc.k("brightcoveData", false);
        descriptor = serialDesc;
    }

    @Override
    public final void a() {
    }

    @Override
    public final m5.b_2[] b() {
        return new m5.b_2[]{PlayerConfigSerializer.INSTANCE};
    }

    @Override
    public final Object c(o5.b_2 decoder) {
        c5.a_2.s(decoder, "decoder");
        q0_2 serialDesc = descriptor;
        o5.a_2 reader = decoder.s(serialDesc);

        reader.t();
        Object playerConfig = null;
        int seen = 0;
        boolean reading = true;
        while (reading) {

            int index = reader.r(serialDesc);
            if (index == -1) {
                reading = false;
            } else {
                if (index != 0) {
                    throw new m5.c_2(index);
                }
                // The current value is passed back into q, so a repeated index 0 hands the earlier
                // result to that call instead of null.
                playerConfig = reader.q(serialDesc, 0, PlayerConfigSerializer.INSTANCE, playerConfig);
                seen |= 1;
            }
        }
        reader.x(serialDesc);
        return new Options(seen, (PlayerConfig) playerConfig);
    }

    @Override
    public final n5.g_2 d() {
        return descriptor;
    }
}
