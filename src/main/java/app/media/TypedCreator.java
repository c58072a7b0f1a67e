/*
 * Shared creator instances that differ only in the int passed to their constructor, 0 to 6 in
 * INSTANCE_1 to INSTANCE_7. That value matters only to fromBundle, which picks between two Bundle
 * decoders. The other methods ignore it and either delegate to a static factory, build a new
 * one-element extractor array, or parse a thread report from JSON.
 */
package app.media;

import android.os.Bundle;
import android.util.JsonReader;

import com.applovin.exoplayer2.ab_2;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.PercentageRating;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.amr.AmrExtractor;
import com.google.android.exoplayer2.video.VideoSize;

import extractor.ExtractorType;
import extractor.JsonCreator;
import extractorimpl.ExtractorImpl;
import json.JsonUtil;
import jsonhelper.JsonReaderHelper;
import report.ThreadReport;

import java.io.IOException;
import java.util.Objects;

public final class TypedCreator implements JsonCreator, com.applovin.exoplayer2.g_2.a_2, Bundleable.Creator, ExtractorsFactory, JsonUtil.ObjectReader {
    public static final TypedCreator INSTANCE_1 = new TypedCreator(0);
    public static final TypedCreator INSTANCE_2 = new TypedCreator(1);
    public static final TypedCreator INSTANCE_3 = new TypedCreator(2);
    public static final TypedCreator INSTANCE_4 = new TypedCreator(3);
    public static final TypedCreator INSTANCE_5 = new TypedCreator(4);
    public static final TypedCreator INSTANCE_6 = new TypedCreator(5);
    public static final TypedCreator INSTANCE_7 = new TypedCreator(6);
    public final int type;

    public TypedCreator(int i) {
        this.type = i;
    }

    @Override // com.applovin.exoplayer2.g_2.a_2
    public final com.applovin.exoplayer2.g_2 fromBundle_2(Bundle bundle) {
        return ab_2.e_2.b(bundle);
    }

    /**
     * Type 3, which is INSTANCE_4, decodes a PercentageRating; every other type, including
     * unexpected values, falls through to VideoSize.
     */
    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        switch (this.type) {
            case 3:
                return PercentageRating.b(bundle);
            default:
                return VideoSize.a(bundle);
        }
    }

    /**
     * The reader must sit at the start of a JSON object; the whole object, through its closing
     * brace, is consumed, and the ThreadReport is built from whichever of the three keys appeared,
     * with the rest left as the Builder holds them.
     */
    @Override // json.JsonUtil.ObjectReader
    public final Object read(JsonReader jsonReader) throws IOException {
        JsonReaderHelper jsonReaderHelper = JsonUtil.helper;
        ThreadReport.Builder builder = new ThreadReport.Builder();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String key = jsonReader.nextName();
            Objects.requireNonNull(key);
            switch (key) {
                case "frames":
                    builder.frames = JsonUtil.readList(jsonReader, FrameParser.FRAMES);
                    break;
                case "importance":
                    builder.importance = jsonReader.nextInt();
                    break;
                case "name":
                    // A JSON string is required here; the requireNonNull guard throws
                    // NullPointerException with the message "Null name" if none comes back.
                    String value = jsonReader.nextString();
                    Objects.requireNonNull(value, "Null name");
                    builder.name = value;
                    break;
                // Unknown keys have their values skipped, so extra fields in the input neither
                // fail parsing nor leave the reader out of step.
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        return builder.build();
    }

    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        return AmrExtractor.a();
    }

    /**
     * Every call builds a new array with a new ExtractorImpl, so callers never share extractor
     * instances.
     */
    @Override // extractor.JsonCreator
    public final ExtractorType[] createExtractors_4() {
        return new ExtractorType[]{new ExtractorImpl()};
    }
}
