/*
 * Decodes a PlayerConfig from any kotlinx.serialization format. The static descriptor fixes twenty
 * element names whose positions match PlayerConfig's mask bits and its childSerializers array.
 * deserialize walks the elements the decoder reports, stores each in a local and sets bit 1 <<
 * index in a mask. It then passes the mask and all the values to PlayerConfig's mask constructor,
 * which enforces the required elements and fills defaults for the optional ones.
 */
package app.model;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class PlayerConfigSerializer implements GeneratedSerializer {
    public static final PlayerConfigSerializer INSTANCE = new PlayerConfigSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        // Element indexes follow addElement order. Inserting or reordering an element shifts every
        // later index, its mask bit, the case numbers in deserialize and the slots in both
        // serializer arrays.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("tv.accedo.xdk.app.brightcove.model.PlayerConfig", INSTANCE, 20);
        serialDescriptor.addElement("accountId", false);
        serialDescriptor.addElement("accountType", false);
        serialDescriptor.addElement("policyKey", false);
        serialDescriptor.addElement("userId", false);
        serialDescriptor.addElement("profileId", false);
        // Serial names can differ from the fields they fill: hasNoAds sets subscriptionWithoutAds,
        // assetMetadata sets assetDescription, jwt sets jwtToken, nextEpisodesSequence sets
        // nextEpisodeInfo and playerControlConfig sets accedoControlConfig. The true flag marks
        // indexes 5, 6, 7 and 10, the bits the PlayerConfig mask leaves out.
        serialDescriptor.addElement("hasNoAds", true);
        serialDescriptor.addElement("hasBasicSubscription", true);
        serialDescriptor.addElement("hasSportsSubscription", true);
        serialDescriptor.addElement("videoId", false);
        serialDescriptor.addElement("assetTitle", false);
        serialDescriptor.addElement("assetMetadata", true);
        serialDescriptor.addElement("resumeTimeMs", false);
        serialDescriptor.addElement("parentalRating", false);
        serialDescriptor.addElement("parentalRatingDescription", false);
        serialDescriptor.addElement("isLive", false);
        serialDescriptor.addElement("isTrailer", false);
        serialDescriptor.addElement("jwt", false);
        serialDescriptor.addElement("nextEpisodesSequence", false);
        serialDescriptor.addElement("playerControlConfig", false);
        serialDescriptor.addElement("playerDictionary", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final void a() {
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Returns one serializer per element in index order. Entries 12, 13 and 17 are wrapped as
        // nullable to match the nullable decode calls in deserialize, and 17 and 19 are taken from
        // PlayerConfig.childSerializers.
        KSerializer[] kSerializerArr = PlayerConfig.childSerializers;
        KSerializer[] serializers = new KSerializer[20];
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        serializers[0] = stringSerializer;
        serializers[1] = stringSerializer;
        serializers[2] = stringSerializer;
        serializers[3] = stringSerializer;
        serializers[4] = stringSerializer;
        BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
        serializers[5] = booleanSerializer;
        serializers[6] = booleanSerializer;
        serializers[7] = booleanSerializer;
        serializers[8] = stringSerializer;
        serializers[9] = stringSerializer;
        serializers[10] = stringSerializer;
        serializers[11] = DoubleSerializer.INSTANCE;
        serializers[12] = BuiltinSerializersKt.getNullable(stringSerializer);
        serializers[13] = BuiltinSerializersKt.getNullable(stringSerializer);
        serializers[14] = booleanSerializer;
        serializers[15] = booleanSerializer;
        serializers[16] = stringSerializer;
        serializers[17] = BuiltinSerializersKt.getNullable(kSerializerArr[17]);
        serializers[18] = AccedoControlConfigSerializer.INSTANCE;
        serializers[19] = kSerializerArr[19];
        return serializers;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor serialDesc = descriptor;
        // Opens the composite element stream; the endStructure call after the loop closes it once
        // decoding reports completion.
        CompositeDecoder sharedSerializationProxy = decoder.beginStructure(serialDesc);
        KSerializer[] kSerializerArr = PlayerConfig.childSerializers;
        // The return value is ignored, so decoding always goes through the index loop below, which
        // accepts elements in any order.
        sharedSerializationProxy.decodeSequentially();
        // Locals start as null, false or 0.0. A required element left at that value never reaches
        // an instance because the mask check throws, and the constructor replaces optional ones
        // with defaults.
        Object playerDictionary = null;
        Object parentalRating = null;
        Object accedoControlConfig = null;
        String accountType = null;
        String accountId = null;
        String policyKey = null;
        String userId = null;
        String profileId = null;
        String videoId = null;
        String assetTitle = null;
        String assetDescription = null;
        String jwtToken = null;
        double resumeTimeMs = 0.0;
        // Stays 1 until decodeElementIndex reports -1, meaning no elements remain.
        int decoding = 1;
        // Worked example: decoding only elements 0 and 12 gives 1 | 0x1000 = 4097, which is far
        // short of the required 1047327, so the constructor throws.
        int seen = 0;
        boolean subscriptionWithoutAds = false;
        boolean hasBasicSubscription = false;
        boolean hasSportsSubscription = false;
        boolean isLive = false;
        boolean isTrailer = false;
        Object nextEpisodeInfo = null;
        Object parentalRatingDescription = null;
        // Each decoded element sets its bit in the seen mask.
        while (decoding != 0) {
            int index = sharedSerializationProxy.decodeElementIndex(serialDesc);
            int bit;
            switch (index) {
                case -1:
                    decoding = 0;
                    continue;
                case 0:
                    // For this and every other string or boolean element, a repeated index
                    // overwrites the local and ORs the same bit again. Duplicates therefore pass
                    // the mask check, and the last value wins.
                    accountId = sharedSerializationProxy.decodeStringElement(serialDesc, 0);
                    seen |= 1;
                    continue;
                case 1:
                    accountType = sharedSerializationProxy.decodeStringElement(serialDesc, 1);
                    seen |= 2;
                    continue;
                case 2:
                    policyKey = sharedSerializationProxy.decodeStringElement(serialDesc, 2);
                    seen |= 4;
                    continue;
                case 3:
                    userId = sharedSerializationProxy.decodeStringElement(serialDesc, 3);
                    seen |= 8;
                    continue;
                case 4:
                    profileId = sharedSerializationProxy.decodeStringElement(serialDesc, 4);
                    seen |= 0x10;
                    continue;
                case 5:
                    subscriptionWithoutAds = sharedSerializationProxy.decodeBooleanElement(serialDesc, 5);
                    seen |= 0x20;
                    continue;
                case 6:
                    hasBasicSubscription = sharedSerializationProxy.decodeBooleanElement(serialDesc, 6);
                    seen |= 0x40;
                    continue;
                case 7:
                    hasSportsSubscription = sharedSerializationProxy.decodeBooleanElement(serialDesc, 7);
                    seen |= 0x80;
                    continue;
                case 8:
                    videoId = sharedSerializationProxy.decodeStringElement(serialDesc, 8);
                    seen |= 0x100;
                    continue;
                case 9:
                    assetTitle = sharedSerializationProxy.decodeStringElement(serialDesc, 9);
                    seen |= 0x200;
                    continue;
                case 10:
                    assetDescription = sharedSerializationProxy.decodeStringElement(serialDesc, 10);
                    seen |= 0x400;
                    continue;
                case 11:
                    resumeTimeMs = sharedSerializationProxy.decodeDoubleElement(serialDesc, 11);
                    seen |= 0x800;
                    continue;
                case 12:
                    // The current local is passed back as the previous value. A null in the input
                    // stays null, and the constructor stores it without substitution.
                    parentalRating = sharedSerializationProxy.decodeNullableSerializableElement(serialDesc, 12, StringSerializer.INSTANCE, parentalRating);
                    seen |= 0x1000;
                    continue;
                case 13:
                    parentalRatingDescription = sharedSerializationProxy.decodeNullableSerializableElement(serialDesc, 13, StringSerializer.INSTANCE, parentalRatingDescription);
                    seen |= 0x2000;
                    continue;
                case 14:
                    isLive = sharedSerializationProxy.decodeBooleanElement(serialDesc, 14);
                    seen |= 0x4000;
                    continue;
                case 15:
                    isTrailer = sharedSerializationProxy.decodeBooleanElement(serialDesc, 15);
                    // Cases 15 to 18 store their bit and break to the shared OR after the switch
                    // instead of ORing inline. The result is the same 1 << index, here 32768 = 1
                    // << 15.
                    bit = 32768;
                    break;
                case 16:
                    jwtToken = sharedSerializationProxy.decodeStringElement(serialDesc, 16);
                    bit = 65536;
                    break;
                case 17:
                    // Only nextEpisodeInfo may decode to null; the control config and dictionary
                    // below use non-nullable element decoding.
                    nextEpisodeInfo = sharedSerializationProxy.decodeNullableSerializableElement(serialDesc, 17, kSerializerArr[17], nextEpisodeInfo);
                    bit = 131072;
                    break;
                case 18:
                    accedoControlConfig = sharedSerializationProxy.decodeSerializableElement(serialDesc, 18, AccedoControlConfigSerializer.INSTANCE, accedoControlConfig);
                    bit = 262144;
                    break;
                case 19:
                    playerDictionary = sharedSerializationProxy.decodeSerializableElement(serialDesc, 19, kSerializerArr[19], playerDictionary);
                    seen |= 0x80000;
                    continue;
                default:
                    // Any index other than -1 and 0 to 19 aborts decoding with
                    // UnknownFieldException.
                    throw new UnknownFieldException(index);
            }
            seen = bit | seen;
        }
        // Closes the structure before construction, so a missing required element is reported only
        // after the whole input has been consumed.
        sharedSerializationProxy.endStructure(serialDesc);
        // The casts accept null, so absent required values reach the constructor as null and only
        // then trigger the mask check.
        return new PlayerConfig(seen, accountId, accountType, policyKey, userId, profileId, subscriptionWithoutAds,
                hasBasicSubscription, hasSportsSubscription, videoId, assetTitle, assetDescription, resumeTimeMs,
                (String) parentalRating, (String) parentalRatingDescription, isLive, isTrailer, jwtToken,
                (List) nextEpisodeInfo, (AccedoControlConfig) accedoControlConfig, (Map) playerDictionary);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        // Returns the one descriptor built in the static block, the same object that deserialize
        // reads and that PlayerConfig's mask constructor reports errors against.
        return descriptor;
    }
}
