package com.app.goldensticker.WhatsappSticker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * Answers what WhatsApp reads of a pack that the ENABLE_STICKER_PACK intent names: the pack's
 * metadata, its sticker list and each file (stickers and tray icon).
 */
public class StickerContentProvider extends ContentProvider {
    public static final String AUTHORITY = "com.whatsapp.sticker.app.WhatsAppLicensedCode.StickerContentProvider";
    /**
     * Codes returned by MATCHER; any other URI matches as NO_MATCH (-1).
     */
    private static final int METADATA = 1, STICKERS = 2, ASSET = 3;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "metadata/*", METADATA);
        MATCHER.addURI(AUTHORITY, "stickers/*", STICKERS);
        // Two wildcards: the pack identifier is path segment 1 and the file name is segment 2,
        // which openAssetFile reads by index.
        MATCHER.addURI(AUTHORITY, "stickers_asset/*/*", ASSET);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = MATCHER.match(uri);
        // For a metadata or stickers URI the last segment is the pack identifier, so metadata/abc
        // looks up pack "abc". For any other match the lookup is skipped and pack stays null.
        StickerPack pack = match == METADATA || match == STICKERS ? StickerBook.getStickerPackById(uri.getLastPathSegment()) : null;
        if (pack == null) {
            // Covers both an unmatched URI and an identifier that StickerBook does not hold.
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        if (match == METADATA) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_pack_identifier", "sticker_pack_name",
                    "sticker_pack_publisher", "sticker_pack_icon", "sticker_pack_publisher_email",
                    "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
                    "sticker_pack_license_agreement_website"});
            // The icon column holds only the tray file's name. The reader then asks for that name
            // through a stickers_asset URI.
            cursor.addRow(new Object[]{pack.identifier, pack.name, pack.publisher, pack.trayImageUri.getLastPathSegment(),
                    pack.publisherEmail, pack.publisherWebsite, pack.privacyPolicyWebsite, pack.licenseAgreementWebsite});
            return cursor;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
        for (Sticker sticker : pack.stickers) {
            // Emojis are joined with commas, so [a, b] gives "a,b". StickerPack.addSticker gives
            // an empty list, which joins to an empty string.
            cursor.addRow(new Object[]{sticker.imageFileName, TextUtils.join(",", sticker.emojis)});
        }
        return cursor;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        StickerPack pack = MATCHER.match(uri) == ASSET ? StickerBook.getStickerPackById(segments.get(1)) : null;
        if (pack == null) {
            throw new FileNotFoundException(uri.toString());
        }
        String fileName = segments.get(2);
        // The tray image is checked first. A sticker with the same file name replaces it, since
        // the loop keeps the last match.
        Uri fileUri = fileName.equals(pack.trayImageUri.getLastPathSegment()) ? pack.trayImageUri : null;
        for (Sticker sticker : pack.stickers) {
            if (sticker.imageFileName.equals(fileName)) fileUri = sticker.uri;
        }
        if (fileUri == null) {
            throw new FileNotFoundException(uri.toString());
        }
        // The stored URI's path is opened as a local file. A file that no longer exists makes open
        // throw FileNotFoundException.
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(new File(fileUri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        // Offset 0 with UNKNOWN_LENGTH exposes the whole file.
        return new AssetFileDescriptor(fd, 0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
