/*
 * Holds the metadata of one media item in final fields, assembled through a mutable Builder:
 * callers set the Builder's public fields, use setArtworkData for artwork, and call builds(), and
 * the constructor then copies everything over. While copying, the constructor reconciles three
 * related fields, the playable flag, the folder type and the media type, so that known values fill
 * in missing ones. toBuilder goes the other way, turning a built object back into an editable
 * Builder. equals and hashCode work over the same field set, with the same special handling of
 * artwork bytes and extras, and EMPTY is a shared instance whose fields are all null.
 */
package app.media;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import common.MediaUtil;

import java.util.Arrays;

public final class MediaMetadata2 {
    /**
     * Shared instance built from an empty Builder; with every input null, the constructor derives
     * nothing, so all of its fields are null.
     */
    public static final MediaMetadata2 EMPTY;

    /**
     * May be derived rather than set: when the Builder leaves it null but gives a folder type, it
     * becomes false for folder type -1 and true for anything else.
     */
    @Nullable
    public final Boolean isPlayable;
    @Nullable
    public final CharSequence title;
    @Nullable
    public final CharSequence artist;
    @Nullable
    public final CharSequence albumTitle;
    @Nullable
    public final CharSequence albumArtist;
    @Nullable
    public final CharSequence displayTitle;
    @Nullable
    public final CharSequence description;
    @Nullable
    public final CharSequence writer;
    @Nullable
    public final CharSequence genre;
    @Nullable
    public final CharSequence compilation;
    @Nullable
    public final Integer trackNumber;
    @Nullable
    public final Integer totalTrackCount;
    @Nullable
    public final Integer discNumber;
    @Nullable
    public final Integer totalDiscCount;
    /**
     * Always the same value as deprecatedYear; the Builder's copy constructor writes it back into
     * deprecatedYear, so a toBuilder round trip keeps it.
     */
    @Nullable
    public final Integer year;
    @Nullable
    public final Integer recordingDay;
    @Nullable
    public final Integer recordingYear;
    @Nullable
    public final Integer recordingMonth;
    @Nullable
    public final Integer releaseMonth;
    @Nullable
    public final Integer artworkDataType;
    @Nullable
    public final CharSequence station;
    /**
     * Filled in from folderType when the item ends up playable and the Builder gave no media type;
     * the constructor holds the mapping.
     */
    @Nullable
    public final Integer mediaType;
    /**
     * Equality and hashing look only at whether this is null, not at its contents.
     */
    @Nullable
    public final Bundle extras;

    @Nullable
    public final CharSequence subtitle;

    /**
     * The array is shared with the Builder that produced it, not copied, so mutating either one
     * changes both; equality compares its bytes.
     */
    @Nullable
    public final byte[] artworkData;

    @Nullable
    public final Uri artworkUri;

    /**
     * May be derived: forced to -1 when isPlayable is false, and computed from mediaType when the
     * item is playable but no folder type other than -1 was set.
     */
    @Deprecated
    @Nullable
    public final Integer folderType;

    @Nullable
    public final Boolean isBrowsable;

    @Deprecated
    @Nullable
    public final Integer deprecatedYear;

    @Nullable
    public final CharSequence composer;

    @Nullable
    public final CharSequence conductor;

    @Nullable
    public final Integer releaseYear;

    static {
        Builder builder = new Builder();
        EMPTY = builder.builds();
        MediaUtil.intToString(0);
        MediaUtil.intToString(1);
        MediaUtil.intToString(2);
        MediaUtil.intToString(3);
        MediaUtil.intToString(4);
        MediaUtil.intToString(5);
        MediaUtil.intToString(6);
        MediaUtil.intToString(8);
        MediaUtil.intToString(9);
        MediaUtil.intToString(10);
        MediaUtil.intToString(11);
        MediaUtil.intToString(12);
        MediaUtil.intToString(13);
        MediaUtil.intToString(14);
        MediaUtil.intToString(15);
        MediaUtil.intToString(16);
        MediaUtil.intToString(17);
        MediaUtil.intToString(18);
        MediaUtil.intToString(19);
        MediaUtil.intToString(20);
        MediaUtil.intToString(21);
        MediaUtil.intToString(22);
        MediaUtil.intToString(23);
        MediaUtil.intToString(24);
        MediaUtil.intToString(25);
        MediaUtil.intToString(26);
        MediaUtil.intToString(27);
        MediaUtil.intToString(28);
        MediaUtil.intToString(29);
        MediaUtil.intToString(30);
        MediaUtil.intToString(31);
        MediaUtil.intToString(32);
        MediaUtil.intToString(1000);
        CallbackAdapter callbackAdapter = CallbackAdapter.INSTANCE_1;
    }

    /**
     * Copies every Builder field, except that isPlayable, folderType and mediaType are first
     * reconciled in locals; type starts at 1 and result at 0, and those starting values are what
     * the branches fall back on.
     */
    public MediaMetadata2(Builder builder) {
        Boolean isPlayable = builder.isPlayable;
        Integer folderType = builder.folderType;
        Integer mediaType = builder.mediaType;
        int type = 1;
        int result = 0;
        // When only one of folder type and media type is known, derive the other from it.
        if (isPlayable != null) {
            // Not playable always means folder type -1, whatever folder or media type was set.
            if (!isPlayable) {
                folderType = -1;
            } else if (folderType == null || folderType.intValue() == -1) {
                if (mediaType != null) {
                    switch (mediaType) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 31:
                        case 32:
                        case 33:
                        case 34:
                        case 35:
                            break;
                        case 21:
                            type = 2;
                            break;
                        case 22:
                            type = 3;
                            break;
                        case 23:
                            type = 4;
                            break;
                        case 24:
                            type = 5;
                            break;
                        case 25:
                            type = 6;
                            break;
                        default:
                            type = 0;
                            break;
                    }
                    result = type;
                }
                folderType = result;
            }
        } else if (folderType != null) {
            // With no isPlayable, folder type -1 means false; type still holds 1 on this path, so
            // any other folder type means true.
            isPlayable = folderType.intValue() == -1 ? false : type != 0;
            // Only a playable item with no media type gets one derived: folder types 2 to 6 map to
            // 21 to 25, folder type 1 leaves result at 0, and any other value gives 20. Example:
            // folderType 3 gives mediaType 22; folderType 1 gives 0.
            if (isPlayable && mediaType == null) {
                switch (folderType) {
                    case 1:
                        break;
                    case 2:
                        result = 21;
                        break;
                    case 3:
                        result = 22;
                        break;
                    case 4:
                        result = 23;
                        break;
                    case 5:
                        result = 24;
                        break;
                    case 6:
                        result = 25;
                        break;
                    default:
                        result = 20;
                        break;
                }
                mediaType = result;
            }
        }
        this.title = builder.title;
        this.artist = builder.artist;
        this.albumTitle = builder.albumTitle;
        this.albumArtist = builder.albumArtist;
        this.displayTitle = builder.displayTitle;
        this.subtitle = builder.subtitle;
        this.description = builder.description;
        this.artworkData = builder.artworkData;
        this.artworkDataType = builder.artworkDataType;
        this.artworkUri = builder.artworkUri;
        this.trackNumber = builder.trackNumber;
        this.totalTrackCount = builder.totalTrackCount;
        this.folderType = folderType;
        this.isPlayable = isPlayable;
        this.isBrowsable = builder.isBrowsable;
        this.deprecatedYear = builder.deprecatedYear;
        // year has no Builder field of its own; it is taken from deprecatedYear.
        this.year = this.deprecatedYear;
        this.recordingYear = builder.recordingYear;
        this.recordingMonth = builder.recordingMonth;
        this.recordingDay = builder.recordingDay;
        this.releaseYear = builder.releaseYear;
        this.releaseMonth = builder.releaseMonth;
        this.writer = builder.writer;
        this.composer = builder.composer;
        this.conductor = builder.conductor;
        this.discNumber = builder.discNumber;
        this.totalDiscCount = builder.totalDiscCount;
        this.genre = builder.genre;
        this.compilation = builder.compilation;
        this.station = builder.station;
        this.mediaType = mediaType;
        this.extras = builder.extras;
    }

    /**
     * Requires the exact same class, then compares the fields one by one through
     * MediaUtil.areEqual, except artworkData, compared by content with Arrays.equals, and extras,
     * compared only by nullness; deprecatedYear is covered through year, which always equals it.
     * Any field added here must be added to hashCode too.
     */
    @Override
    public final boolean equals(@Nullable Object obj) {
        boolean result = false;
        if (this == obj) {
            return true;
        }
        if (obj != null && MediaMetadata2.class == (obj.getClass())) {
            MediaMetadata2 mediaMetadata2 = (MediaMetadata2) obj;
            if (MediaUtil.areEqual(this.title, mediaMetadata2.title) &&
                    MediaUtil.areEqual(this.artist, mediaMetadata2.artist) &&
                    MediaUtil.areEqual(this.albumTitle, mediaMetadata2.albumTitle) &&
                    MediaUtil.areEqual(this.albumArtist, mediaMetadata2.albumArtist) &&
                    MediaUtil.areEqual(this.displayTitle, mediaMetadata2.displayTitle) &&
                    MediaUtil.areEqual(this.subtitle, mediaMetadata2.subtitle) &&
                    MediaUtil.areEqual(this.description, mediaMetadata2.description) &&
                    MediaUtil.areEqual(null, null) &&
                    MediaUtil.areEqual(null, null) &&
                    Arrays.equals(this.artworkData, mediaMetadata2.artworkData) &&
                    MediaUtil.areEqual(this.artworkDataType, mediaMetadata2.artworkDataType) &&
                    MediaUtil.areEqual(this.artworkUri, mediaMetadata2.artworkUri) &&
                    MediaUtil.areEqual(this.trackNumber, mediaMetadata2.trackNumber) &&
                    MediaUtil.areEqual(this.totalTrackCount, mediaMetadata2.totalTrackCount) &&
                    MediaUtil.areEqual(this.folderType, mediaMetadata2.folderType) &&
                    MediaUtil.areEqual(this.isPlayable, mediaMetadata2.isPlayable) &&
                    MediaUtil.areEqual(this.isBrowsable, mediaMetadata2.isBrowsable) &&
                    MediaUtil.areEqual(this.year, mediaMetadata2.year) &&
                    MediaUtil.areEqual(this.recordingYear, mediaMetadata2.recordingYear) &&
                    MediaUtil.areEqual(this.recordingMonth, mediaMetadata2.recordingMonth) &&
                    MediaUtil.areEqual(this.recordingDay, mediaMetadata2.recordingDay) &&
                    MediaUtil.areEqual(this.releaseYear, mediaMetadata2.releaseYear) &&
                    MediaUtil.areEqual(this.releaseMonth, mediaMetadata2.releaseMonth) &&
                    MediaUtil.areEqual(this.writer, mediaMetadata2.writer) &&
                    MediaUtil.areEqual(this.composer, mediaMetadata2.composer) &&
                    MediaUtil.areEqual(this.conductor, mediaMetadata2.conductor) &&
                    MediaUtil.areEqual(this.discNumber, mediaMetadata2.discNumber) &&
                    MediaUtil.areEqual(this.totalDiscCount, mediaMetadata2.totalDiscCount) &&
                    MediaUtil.areEqual(this.genre, mediaMetadata2.genre) &&
                    MediaUtil.areEqual(this.compilation, mediaMetadata2.compilation) &&
                    MediaUtil.areEqual(this.station, mediaMetadata2.station) &&
                    MediaUtil.areEqual(this.mediaType, mediaMetadata2.mediaType) &&
                    ((this.extras == null) == (mediaMetadata2.extras == null))) {
                result = true;
            }
            return result;
        }
        return false;
    }

    /**
     * Hashes the same values equals compares, in a fixed 33-slot array: slots 7 and 8 are always
     * null, slot 9 is the content hash of artworkData, and slot 32 is only whether extras is null,
     * matching how equals treats those fields.
     */
    @Override
    public final int hashCode() {
        Object[] values = new Object[33];
        values[0] = this.title;
        values[1] = this.artist;
        values[2] = this.albumTitle;
        values[3] = this.albumArtist;
        values[4] = this.displayTitle;
        values[5] = this.subtitle;
        values[6] = this.description;
        values[7] = null;
        values[8] = null;
        values[9] = Integer.valueOf(Arrays.hashCode(this.artworkData));
        values[10] = this.artworkDataType;
        values[11] = this.artworkUri;
        values[12] = this.trackNumber;
        values[13] = this.totalTrackCount;
        values[14] = this.folderType;
        values[15] = this.isPlayable;
        values[16] = this.isBrowsable;
        values[17] = this.year;
        values[18] = this.recordingYear;
        values[19] = this.recordingMonth;
        values[20] = this.recordingDay;
        values[21] = this.releaseYear;
        values[22] = this.releaseMonth;
        values[23] = this.writer;
        values[24] = this.composer;
        values[25] = this.conductor;
        values[26] = this.discNumber;
        values[27] = this.totalDiscCount;
        values[28] = this.genre;
        values[29] = this.compilation;
        values[30] = this.station;
        values[31] = this.mediaType;
        values[32] = this.extras == null;
        return Arrays.hashCode(values);
    }

    /**
     * Returns a Builder holding this object's current values, including derived ones, for editing;
     * the artwork array and extras Bundle are shared with it, not copied.
     */
    public final Builder toBuilder() {
        return new Builder(this);
    }

    /**
     * Mutable staging object: callers assign its public fields directly, use setArtworkData for
     * artwork, then call builds(); the Builder stays usable afterwards, and reassigning its fields
     * does not affect objects already built, though the artwork array is handed over by reference.
     */
    public static final class Builder {
        @Nullable
        public CharSequence title;
        @Nullable
        public CharSequence artist;
        @Nullable
        public CharSequence albumTitle;
        @Nullable
        public CharSequence albumArtist;
        @Nullable
        public CharSequence displayTitle;
        @Nullable
        public CharSequence subtitle;
        @Nullable
        public CharSequence description;
        @Nullable
        public byte[] artworkData;
        @Nullable
        public Integer artworkDataType;
        @Nullable
        public Uri artworkUri;
        @Nullable
        public Integer trackNumber;
        @Nullable
        public Integer totalTrackCount;
        /**
         * Input only: the built object may hold a different value once the constructor reconciles
         * it with isPlayable and mediaType.
         */
        @Nullable
        public Integer folderType;
        @Nullable
        public Boolean isPlayable;
        @Nullable
        public Boolean isBrowsable;
        /**
         * The only source for the built object's year and deprecatedYear.
         */
        @Nullable
        public Integer deprecatedYear;
        @Nullable
        public Integer recordingYear;
        @Nullable
        public Integer recordingMonth;
        @Nullable
        public Integer recordingDay;
        @Nullable
        public Integer releaseYear;
        @Nullable
        public Integer releaseMonth;
        @Nullable
        public CharSequence writer;
        @Nullable
        public CharSequence composer;
        @Nullable
        public CharSequence conductor;
        @Nullable
        public Integer discNumber;
        @Nullable
        public Integer totalDiscCount;
        @Nullable
        public CharSequence genre;
        @Nullable
        public CharSequence compilation;
        @Nullable
        public CharSequence station;
        @Nullable
        public Integer mediaType;
        @Nullable
        public Bundle extras;

        /**
         * Copies each field of an existing object, reading its year into deprecatedYear.
         */
        public Builder(MediaMetadata2 mediaMetadata2) {
            this.title = mediaMetadata2.title;
            this.artist = mediaMetadata2.artist;
            this.albumTitle = mediaMetadata2.albumTitle;
            this.albumArtist = mediaMetadata2.albumArtist;
            this.displayTitle = mediaMetadata2.displayTitle;
            this.subtitle = mediaMetadata2.subtitle;
            this.description = mediaMetadata2.description;
            this.artworkData = mediaMetadata2.artworkData;
            this.artworkDataType = mediaMetadata2.artworkDataType;
            this.artworkUri = mediaMetadata2.artworkUri;
            this.trackNumber = mediaMetadata2.trackNumber;
            this.totalTrackCount = mediaMetadata2.totalTrackCount;
            this.folderType = mediaMetadata2.folderType;
            this.isPlayable = mediaMetadata2.isPlayable;
            this.isBrowsable = mediaMetadata2.isBrowsable;
            this.deprecatedYear = mediaMetadata2.year;
            this.recordingYear = mediaMetadata2.recordingYear;
            this.recordingMonth = mediaMetadata2.recordingMonth;
            this.recordingDay = mediaMetadata2.recordingDay;
            this.releaseYear = mediaMetadata2.releaseYear;
            this.releaseMonth = mediaMetadata2.releaseMonth;
            this.writer = mediaMetadata2.writer;
            this.composer = mediaMetadata2.composer;
            this.conductor = mediaMetadata2.conductor;
            this.discNumber = mediaMetadata2.discNumber;
            this.totalDiscCount = mediaMetadata2.totalDiscCount;
            this.genre = mediaMetadata2.genre;
            this.compilation = mediaMetadata2.compilation;
            this.station = mediaMetadata2.station;
            this.mediaType = mediaMetadata2.mediaType;
            this.extras = mediaMetadata2.extras;
        }

        /**
         * Keeps type-3 artwork once stored: the new data replaces the old when nothing is stored,
         * when the new type i is 3, or when the stored type is not 3. Example: stored type 3, call
         * with type 4, ignored; stored type 4, call with type 0, replaced. The array is cloned so
         * later changes to the caller's array don't reach the Builder; null data throws
         * NullPointerException once the condition passes.
         */
        public final Builder setArtworkData(byte[] data, int i) {
            if (this.artworkData == null || MediaUtil.areEqual(i, 3) || !MediaUtil.areEqual(this.artworkDataType, 3)) {
                this.artworkData = data.clone();
                this.artworkDataType = i;
            }
            return this;
        }

        /**
         * Each call constructs a new instance from the Builder's current fields; the Builder
         * itself is not changed.
         */
        public final MediaMetadata2 builds() {
            return new MediaMetadata2(this);
        }

        /**
         * Starts with every field null, the same input EMPTY is built from.
         */
        public Builder() {
        }
    }
}
