/*
 * Rebuilds Cast SDK objects from an Android Parcel, and one creator instance can serve many
 * classes, chosen by an integer id. createFromParcel switches on typeId, and every branch follows
 * the same path. It takes an end bound from o.j0 and loops while the parcel position is below it.
 * On each pass it reads an int header, picks a typed local by the header's low 16 bits and hands
 * unmatched headers to o.e0. After the loop it passes the bound to o.B and constructs the object
 * from the locals. newArray uses the same id-to-class mapping to allocate typed arrays, and four
 * branches turn a String field into a JSONObject before construction.
 */
package cast.parcel;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.AdBreakClipInfo;
import com.google.android.gms.cast.AdBreakInfo;
import com.google.android.gms.cast.AdBreakStatus;
import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CredentialsData;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLiveSeekableRange;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueContainerMetadata;
import com.google.android.gms.cast.MediaQueueData;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.SessionState;
import com.google.android.gms.cast.TextTrackStyle;
import com.google.android.gms.cast.VastAdsRequest;
import com.google.android.gms.cast.VideoInfo;
import com.google.android.gms.cast.internal.zzz;
import com.google.android.gms.cast.zzat;
import com.google.android.gms.cast.zzav;
import com.google.android.gms.cast.zzbu;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.internal.cast.o;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import util.CastPatterns;

/**
 * Implemented as a single raw Parcelable.Creator, so createFromParcel returns Object and newArray
 * returns Object[], and callers must cast to the class that matches typeId. Ids 0 to 22 each map
 * to one class, and any other value, negative ones included, maps to CastDevice.
 */
public final class CastParcelCreator implements Parcelable.Creator {
    /**
     * Set once by the constructor and final, so an instance always builds the same class. Both
     * createFromParcel and newArray switch on it, and their two switches must stay in step: a
     * class moved in one but not the other would make arrays and elements disagree.
     */
    public final int typeId;

    /**
     * No range check is done here. An id outside 0 to 22 is accepted and later falls to the
     * CastDevice branch in both methods.
     */
    public CastParcelCreator(int typeId) {
        this.typeId = typeId;
    }

    /**
     * Fields are matched by number, not by position, so they may arrive in any order. A number
     * seen twice keeps the later value, because each case simply reassigns its local. A number
     * never seen leaves the local at its declared default: null, 0, false, or -1 for CastDevice
     * field 10.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The type id selects the class to read; each local is named after the parcel field number it holds.
        switch (this.typeId) {
            // AdBreakClipInfo. Fields 4 and 11 are the two long values and field 13 is a nested
            // VastAdsRequest. Every other number from 2 to 12 is a String. Field 1 has no case, so
            // a header for it reaches the default branch.
            case 0: {
                int end = o.j0(parcel);
                long field4 = 0;
                String field2 = null;
                String field3 = null;
                String field5 = null;
                String field6 = null;
                String field7 = null;
                String field8 = null;
                String field9 = null;
                String field10 = null;
                long field11 = 0;
                String field12 = null;
                VastAdsRequest vastAdsRequest = null;
                // The condition compares the live parcel position with end on every pass. If the
                // position is already at or past end, the body never runs and the constructor
                // below receives only the defaults.
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    // Casting the header int to char keeps only its low 16 bits as the field
                    // number. For example, a header of 0x0005000D becomes 13 and is routed to the
                    // VastAdsRequest read, whatever the upper bits hold.
                    switch ((char) readInt) {
                        case 2:
                            field2 = o.u(parcel, readInt);
                            break;
                        case 3:
                            field3 = o.u(parcel, readInt);
                            break;
                        case 4:
                            field4 = o.Z(parcel, readInt);
                            break;
                        case 5:
                            field5 = o.u(parcel, readInt);
                            break;
                        case 6:
                            field6 = o.u(parcel, readInt);
                            break;
                        case 7:
                            field7 = o.u(parcel, readInt);
                            break;
                        case 8:
                            field8 = o.u(parcel, readInt);
                            break;
                        case 9:
                            field9 = o.u(parcel, readInt);
                            break;
                        case 10:
                            field10 = o.u(parcel, readInt);
                            break;
                        case 11:
                            field11 = o.Z(parcel, readInt);
                            break;
                        case 12:
                            field12 = o.u(parcel, readInt);
                            break;
                        case 13:
                            // If field 13 never appears, the clip info is built with a null
                            // VastAdsRequest.
                            vastAdsRequest = (VastAdsRequest) o.t(parcel, readInt, VastAdsRequest.CREATOR);
                            break;
                        // Any number without its own case, including 0, 1 and numbers above 13, is
                        // handed with its full header to o.e0, and no value from it is kept.
                        default:
                            o.e0(parcel, readInt);
                            break;
                    }
                }
                o.B(parcel, end);
                // Arguments follow field-number order 2 to 13, which puts the two longs in the
                // third and tenth positions. Because most neighbours are Strings, swapping two
                // locals would still compile but would pass the values in the wrong slots.
                AdBreakClipInfo adBreakClipInfo = new AdBreakClipInfo(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, vastAdsRequest);
                return adBreakClipInfo;
            }
            // CredentialsData is the only type in this method that uses field number 1. Both of
            // its fields are Strings, and each stays null when absent.
            case 1: {
                int end = o.j0(parcel);
                String field1 = null;
                String field2 = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            field1 = o.u(parcel, readInt);
                            break;
                        case 2:
                            field2 = o.u(parcel, readInt);
                            break;
                        default:
                            o.e0(parcel, readInt);
                            break;
                    }
                }
                o.B(parcel, end);
                CredentialsData credentialsData = new CredentialsData(field1, field2);
                return credentialsData;
            }
            // Three floats sit at fields 2, 3 and 4. The nested if-else works as a three-way
            // switch: c == 2 fills field2, c == 3 reaches the outer else and fills field3, c == 4
            // reaches the inner else and fills field4, and any other number reaches o.e0.
            case 2: {
                int end = o.j0(parcel);
                float field3 = 0.0f;
                float field4 = 0.0f;
                float field2 = 0.0f;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 2) {
                        field2 = o.W(parcel, readInt);
                    } else if (c != 3) {
                        if (c != 4) {
                            o.e0(parcel, readInt);
                        } else {
                            field4 = o.W(parcel, readInt);
                        }
                    } else {
                        field3 = o.W(parcel, readInt);
                    }
                }
                o.B(parcel, end);
                // Arguments are passed as field2, field3, field4 even though the locals were
                // declared in a different order.
                zzat result = new zzat(field2, field3, field4);
                return result;
            }
            // Builds a zzav from two nested zzat values read through zzat.CREATOR, with field 2
            // first and field 3 second in the constructor. Either one stays null if its field is
            // missing.
            case 3: {
                int end = o.j0(parcel);
                zzat field3 = null;
                zzat field2 = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 2) {
                        field2 = (zzat) o.t(parcel, readInt, zzat.CREATOR);
                    } else if (c != 3) {
                        o.e0(parcel, readInt);
                    } else {
                        field3 = (zzat) o.t(parcel, readInt, zzat.CREATOR);
                    }
                }
                o.B(parcel, end);
                zzav result = new zzav(field2, field3);
                return result;
            }
            // AdBreakInfo mixes two longs (fields 2 and 4), a String (3), a String array (6) and
            // three booleans (5, 7, 8). Absent booleans arrive as false, and an absent array
            // arrives as null.
            case 4: {
                int end = o.j0(parcel);
                long field2 = 0;
                long field4 = 0;
                boolean field5 = false;
                boolean field7 = false;
                boolean field8 = false;
                String field3 = null;
                String[] field6 = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 2:
                            field2 = o.Z(parcel, readInt);
                            break;
                        case 3:
                            field3 = o.u(parcel, readInt);
                            break;
                        case 4:
                            field4 = o.Z(parcel, readInt);
                            break;
                        case 5:
                            field5 = o.T(parcel, readInt);
                            break;
                        case 6:
                            field6 = o.v(parcel, readInt);
                            break;
                        case 7:
                            field7 = o.T(parcel, readInt);
                            break;
                        case 8:
                            field8 = o.T(parcel, readInt);
                            break;
                        default:
                            o.e0(parcel, readInt);
                            break;
                    }
                }
                o.B(parcel, end);
                AdBreakInfo adBreakInfo = new AdBreakInfo(field2, field3, field4, field5, field6, field7, field8);
                return adBreakInfo;
            }
            // With a single known field, any header whose low 16 bits are not 2 goes to o.e0. An
            // empty region yields a zzbu built from 0.
            case 5: {
                int end = o.j0(parcel);
                int field2 = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    if ((char) readInt != 2) {
                        o.e0(parcel, readInt);
                    } else {
                        field2 = o.Y(parcel, readInt);
                    }
                }
                o.B(parcel, end);
                zzbu result = new zzbu(field2);
                return result;
            }
            // LaunchOptions holds two booleans (fields 2 and 4) around a String (3), plus a nested
            // CredentialsData at field 5. When field 5 is absent, the options carry null
            // credentials.
            case 6: {
                int end = o.j0(parcel);
                boolean field2 = false;
                String field3 = null;
                boolean field4 = false;
                CredentialsData credentialsData = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 2) {
                        field2 = o.T(parcel, readInt);
                    } else if (c == 3) {
                        field3 = o.u(parcel, readInt);
                    } else if (c == 4) {
                        field4 = o.T(parcel, readInt);
                    } else if (c != 5) {
                        o.e0(parcel, readInt);
                    } else {
                        credentialsData = (CredentialsData) o.t(parcel, readInt, CredentialsData.CREATOR);
                    }
                }
                o.B(parcel, end);
                LaunchOptions launchOptions = new LaunchOptions(field2, field3, field4, credentialsData);
                return launchOptions;
            }
            // MediaError keeps field 6 as a raw String during the loop and converts it to JSON
            // only afterwards, so the position of field 6 within the parcel does not matter.
            case 7: {
                int end = o.j0(parcel);
                long field3 = 0;
                String field6 = null;
                String field2 = null;
                Integer field4 = null;
                String field5 = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 2) {
                        field2 = o.u(parcel, readInt);
                    } else if (c == 3) {
                        field3 = o.Z(parcel, readInt);
                    } else if (c == 4) {
                        // Optional Integer: a zero-size field stands for null
                        int size = o.a0(parcel, readInt);
                        // An absent value is told apart from a present zero. Size 0 gives null, a
                        // present field whose int is 0 gives Integer 0, and a header for field 4
                        // that never appears also leaves null.
                        if (size == 0) {
                            field4 = null;
                        } else {
                            o.p0(parcel, size, 4);
                            field4 = Integer.valueOf(parcel.readInt());
                        }
                    } else if (c == 5) {
                        field5 = o.u(parcel, readInt);
                    } else if (c != 6) {
                        o.e0(parcel, readInt);
                    } else {
                        field6 = o.u(parcel, readInt);
                    }
                }
                o.B(parcel, end);
                Pattern pattern = CastPatterns.PATTERN;
                JSONObject json = null;
                // The JSON text is parsed only when present. A String that is not valid JSON makes
                // the JSONObject constructor throw; the exception is caught, json stays null, and
                // the MediaError is still built instead of the whole read failing.
                if (field6 != null) {
                    try {
                        json = new JSONObject(field6);
                    } catch (JSONException e) {
                    }
                }
                // The order is field2, field3, the optional Integer, field5, and last the parsed
                // JSON from field 6.
                MediaError mediaError = new MediaError(field2, field3, field4, field5, json);
                return mediaError;
            }
            case 8: {
                int end = o.j0(parcel);
                String field2 = null;
                int field3 = 0;
                String field4 = null;
                MediaMetadata mediaMetadata = null;
                ArrayList field7 = null;
                TextTrackStyle textTrackStyle = null;
                String field9 = null;
                ArrayList field10 = null;
                ArrayList field11 = null;
                String field12 = null;
                VastAdsRequest vastAdsRequest = null;
                String field15 = null;
                String field16 = null;
                String field17 = null;
                String field18 = null;
                long field6 = 0;
                long field14 = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    // The outer switch takes fields 2 and 9 to 18, and every other number falls to
                    // its default. There the inner switch takes 3 to 8 and sends the rest to o.e0.
                    // For example, field 6 misses every outer case and is stored in the long
                    // field6 by the inner switch.
                    switch (c) {
                        case 2:
                            field2 = o.u(parcel, readInt);
                            break;
                        case 9:
                            field9 = o.u(parcel, readInt);
                            break;
                        case 10:
                            // Fields 7, 10 and 11 are lists built with the MediaTrack, AdBreakInfo
                            // and AdBreakClipInfo creators. The locals are raw ArrayList, so
                            // element types are not checked at compile time, and each list stays
                            // null rather than empty when absent.
                            field10 = o.y(parcel, readInt, AdBreakInfo.CREATOR);
                            break;
                        case 11:
                            field11 = o.y(parcel, readInt, AdBreakClipInfo.CREATOR);
                            break;
                        case 12:
                            field12 = o.u(parcel, readInt);
                            break;
                        case 13:
                            vastAdsRequest = (VastAdsRequest) o.t(parcel, readInt, VastAdsRequest.CREATOR);
                            break;
                        case 14:
                            field14 = o.Z(parcel, readInt);
                            break;
                        case 15:
                            field15 = o.u(parcel, readInt);
                            break;
                        case 16:
                            field16 = o.u(parcel, readInt);
                            break;
                        case 17:
                            field17 = o.u(parcel, readInt);
                            break;
                        case 18:
                            field18 = o.u(parcel, readInt);
                            break;
                        default:
                            switch (c) {
                                case 3:
                                    field3 = o.Y(parcel, readInt);
                                    break;
                                case 4:
                                    field4 = o.u(parcel, readInt);
                                    break;
                                case 5:
                                    mediaMetadata = (MediaMetadata) o.t(parcel, readInt, MediaMetadata.CREATOR);
                                    break;
                                case 6:
                                    field6 = o.Z(parcel, readInt);
                                    break;
                                case 7:
                                    field7 = o.y(parcel, readInt, MediaTrack.CREATOR);
                                    break;
                                case 8:
                                    textTrackStyle = (TextTrackStyle) o.t(parcel, readInt, TextTrackStyle.CREATOR);
                                    break;
                                default:
                                    o.e0(parcel, readInt);
                                    break;
                            }
                    }
                }
                o.B(parcel, end);
                // Seventeen values go to the constructor in field-number order 2 to 18, with the
                // nested metadata, text style and ads request in the slots of fields 5, 8 and 13.
                MediaInfo mediaInfo = new MediaInfo(field2, field3, field4, mediaMetadata, field6, field7, textTrackStyle, field9, field10, field11, field12, vastAdsRequest, field14, field15, field16, field17, field18);
                return mediaInfo;
            }
            // MediaLiveSeekableRange takes two longs (fields 2 and 3) and then two booleans (4 and
            // 5), passed in that order.
            case 9: {
                int end = o.j0(parcel);
                long field2 = 0;
                long field3 = 0;
                boolean field4 = false;
                boolean field5 = false;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 2) {
                        field2 = o.Z(parcel, readInt);
                    } else if (c == 3) {
                        field3 = o.Z(parcel, readInt);
                    } else if (c == 4) {
                        field4 = o.T(parcel, readInt);
                    } else if (c != 5) {
                        o.e0(parcel, readInt);
                    } else {
                        field5 = o.T(parcel, readInt);
                    }
                }
                o.B(parcel, end);
                MediaLiveSeekableRange mediaLiveSeekableRange = new MediaLiveSeekableRange(field2, field3, field4, field5);
                return mediaLiveSeekableRange;
            }
            // AdBreakStatus stores longs at 2, 3 and 6 and Strings at 4 and 5. The constructor
            // takes them in number order, so the third long comes last.
            case 10: {
                int end = o.j0(parcel);
                long field2 = 0;
                long field3 = 0;
                long field6 = 0;
                String field4 = null;
                String field5 = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 2) {
                        field2 = o.Z(parcel, readInt);
                    } else if (c == 3) {
                        field3 = o.Z(parcel, readInt);
                    } else if (c == 4) {
                        field4 = o.u(parcel, readInt);
                    } else if (c == 5) {
                        field5 = o.u(parcel, readInt);
                    } else if (c != 6) {
                        o.e0(parcel, readInt);
                    } else {
                        field6 = o.Z(parcel, readInt);
                    }
                }
                o.B(parcel, end);
                AdBreakStatus adBreakStatus = new AdBreakStatus(field2, field3, field4, field5, field6);
                return adBreakStatus;
            }
            // MediaLoadRequestData. Field 4 is a nullable Boolean, so when absent it stays null
            // instead of false. Field 7 is a long array, and fields 2 and 3 are the nested
            // MediaInfo and MediaQueueData.
            case 11: {
                int end = o.j0(parcel);
                String field8 = null;
                String field9 = null;
                String field10 = null;
                String field11 = null;
                String field12 = null;
                MediaInfo mediaInfo = null;
                long[] field7 = null;
                Boolean field4 = null;
                MediaQueueData mediaQueueData = null;
                long field5 = 0;
                long field13 = 0;
                double field6 = 0.0d;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 2:
                            mediaInfo = (MediaInfo) o.t(parcel, readInt, MediaInfo.CREATOR);
                            break;
                        case 3:
                            mediaQueueData = (MediaQueueData) o.t(parcel, readInt, MediaQueueData.CREATOR);
                            break;
                        case 4:
                            field4 = o.U(parcel, readInt);
                            break;
                        case 5:
                            field5 = o.Z(parcel, readInt);
                            break;
                        case 6:
                            field6 = o.V(parcel, readInt);
                            break;
                        case 7:
                            field7 = o.s(parcel, readInt);
                            break;
                        case 8:
                            field8 = o.u(parcel, readInt);
                            break;
                        case 9:
                            field9 = o.u(parcel, readInt);
                            break;
                        case 10:
                            field10 = o.u(parcel, readInt);
                            break;
                        case 11:
                            field11 = o.u(parcel, readInt);
                            break;
                        case 12:
                            field12 = o.u(parcel, readInt);
                            break;
                        case 13:
                            field13 = o.Z(parcel, readInt);
                            break;
                        default:
                            o.e0(parcel, readInt);
                            break;
                    }
                }
                o.B(parcel, end);
                Object builder = MediaLoadRequestData.n;
                Pattern pattern = CastPatterns.PATTERN;
                JSONObject json = null;
                // Field 8 is the JSON text. As in MediaError, a missing or unparsable String
                // leaves json null without stopping construction.
                if (field8 != null) {
                    try {
                        json = new JSONObject(field8);
                    } catch (JSONException e) {
                    }
                }
                // The parsed JSON takes field 8's slot between the long array and field 9, which
                // keeps the arguments in number order 2 to 13.
                MediaLoadRequestData mediaLoadRequestData = new MediaLoadRequestData(mediaInfo, mediaQueueData, field4, field5, field6, field7, json, field9, field10, field11, field12, field13);
                return mediaLoadRequestData;
            }
            // MediaMetadata is a WebImage list at field 2, a Bundle at 3 and an int at 4. Any that
            // is absent arrives as null or 0.
            case 12: {
                int end = o.j0(parcel);
                ArrayList field2 = null;
                Bundle bundle = null;
                int field4 = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 2) {
                        field2 = o.y(parcel, readInt, WebImage.CREATOR);
                    } else if (c == 3) {
                        bundle = o.o(parcel, readInt);
                    } else if (c != 4) {
                        o.e0(parcel, readInt);
                    } else {
                        field4 = o.Y(parcel, readInt);
                    }
                }
                o.B(parcel, end);
                MediaMetadata mediaMetadata = new MediaMetadata(field2, bundle, field4);
                return mediaMetadata;
            }
            // Unlike most branches, this result is made with the no-argument constructor and its
            // fields are set afterwards, field numbers 2 to 6 going to a through e in order. The
            // assignments are unconditional, so absent fields overwrite whatever the constructor
            // set with the local defaults.
            case 13: {
                int end = o.j0(parcel);
                double field6 = 0.0d;
                ArrayList field4 = null;
                ArrayList field5 = null;
                int field2 = 0;
                String field3 = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 2) {
                        field2 = o.Y(parcel, readInt);
                    } else if (c == 3) {
                        field3 = o.u(parcel, readInt);
                    } else if (c == 4) {
                        // Field 4 is a list of MediaMetadata and field 5 a list of WebImage. Both
                        // stay null, not empty, when absent.
                        field4 = o.y(parcel, readInt, MediaMetadata.CREATOR);
                    } else if (c == 5) {
                        field5 = o.y(parcel, readInt, WebImage.CREATOR);
                    } else if (c != 6) {
                        o.e0(parcel, readInt);
                    } else {
                        field6 = o.V(parcel, readInt);
                    }
                }
                o.B(parcel, end);
                MediaQueueContainerMetadata mediaQueueContainerMetadata = new MediaQueueContainerMetadata();
                mediaQueueContainerMetadata.a = field2;
                mediaQueueContainerMetadata.b = field3;
                mediaQueueContainerMetadata.c = field4;
                mediaQueueContainerMetadata.d = field5;
                mediaQueueContainerMetadata.e = field6;
                return mediaQueueContainerMetadata;
            }
            // MediaQueueData is filled the same way as the container metadata: it is constructed
            // empty, and then all ten values are assigned unconditionally. Field 6 holds a nested
            // MediaQueueContainerMetadata and field 8 a list of MediaQueueItem.
            case 14: {
                int end = o.j0(parcel);
                ArrayList field8 = null;
                String field2 = null;
                int field4 = 0;
                int field7 = 0;
                int field9 = 0;
                long field10 = 0;
                boolean field11 = false;
                String field3 = null;
                String field5 = null;
                MediaQueueContainerMetadata containerMetadata = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 2:
                            field2 = o.u(parcel, readInt);
                            break;
                        case 3:
                            field3 = o.u(parcel, readInt);
                            break;
                        case 4:
                            field4 = o.Y(parcel, readInt);
                            break;
                        case 5:
                            field5 = o.u(parcel, readInt);
                            break;
                        case 6:
                            containerMetadata = (MediaQueueContainerMetadata) o.t(parcel, readInt, MediaQueueContainerMetadata.CREATOR);
                            break;
                        case 7:
                            field7 = o.Y(parcel, readInt);
                            break;
                        case 8:
                            field8 = o.y(parcel, readInt, MediaQueueItem.CREATOR);
                            break;
                        case 9:
                            field9 = o.Y(parcel, readInt);
                            break;
                        case 10:
                            field10 = o.Z(parcel, readInt);
                            break;
                        case 11:
                            field11 = o.T(parcel, readInt);
                            break;
                        default:
                            o.e0(parcel, readInt);
                            break;
                    }
                }
                o.B(parcel, end);
                MediaQueueData mediaQueueData = new MediaQueueData();
                mediaQueueData.a = field2;
                mediaQueueData.b = field3;
                mediaQueueData.c = field4;
                mediaQueueData.d = field5;
                mediaQueueData.e = containerMetadata;
                mediaQueueData.f = field7;
                mediaQueueData.g = field8;
                mediaQueueData.h = field9;
                mediaQueueData.i = field10;
                mediaQueueData.j = field11;
                return mediaQueueData;
            }
            // MediaQueueItem has a nested MediaInfo at 2, an int at 3, a boolean at 4, three
            // doubles at 5 to 7, a long array at 8 and a String at 9. The constructor takes all
            // eight in that order.
            case 15: {
                int end = o.j0(parcel);
                MediaInfo mediaInfo = null;
                int field3 = 0;
                long[] field8 = null;
                String field9 = null;
                boolean field4 = false;
                double field5 = 0.0d;
                double field6 = 0.0d;
                double field7 = 0.0d;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 2:
                            mediaInfo = (MediaInfo) o.t(parcel, readInt, MediaInfo.CREATOR);
                            break;
                        case 3:
                            field3 = o.Y(parcel, readInt);
                            break;
                        case 4:
                            field4 = o.T(parcel, readInt);
                            break;
                        case 5:
                            field5 = o.V(parcel, readInt);
                            break;
                        case 6:
                            field6 = o.V(parcel, readInt);
                            break;
                        case 7:
                            field7 = o.V(parcel, readInt);
                            break;
                        case 8:
                            field8 = o.s(parcel, readInt);
                            break;
                        case 9:
                            field9 = o.u(parcel, readInt);
                            break;
                        default:
                            o.e0(parcel, readInt);
                            break;
                    }
                }
                o.B(parcel, end);
                MediaQueueItem mediaQueueItem = new MediaQueueItem(mediaInfo, field3, field4, field5, field6, field7, field8, field9);
                return mediaQueueItem;
            }
            // MediaStatus reads fields 2 to 22 with a single switch. Five of them are nested
            // objects (2, 19, 20, 21 and 22), and field 17 is a list of MediaQueueItem.
            case 16: {
                int end = o.j0(parcel);
                long[] field12 = null;
                MediaInfo mediaInfo = null;
                long field3 = 0;
                long field8 = 0;
                long field9 = 0;
                int field4 = 0;
                boolean field11 = false;
                int field6 = 0;
                int field7 = 0;
                int field13 = 0;
                int field14 = 0;
                int field16 = 0;
                double field5 = 0.0d;
                double field10 = 0.0d;
                String field15 = null;
                ArrayList field17 = null;
                AdBreakStatus adBreakStatus = null;
                VideoInfo videoInfo = null;
                MediaLiveSeekableRange mediaLiveSeekableRange = null;
                MediaQueueData mediaQueueData = null;
                boolean field18 = false;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    switch (c) {
                        case 2:
                            mediaInfo = (MediaInfo) o.t(parcel, readInt, MediaInfo.CREATOR);
                            break;
                        case 3:
                            field3 = o.Z(parcel, readInt);
                            break;
                        case 4:
                            field4 = o.Y(parcel, readInt);
                            break;
                        case 5:
                            field5 = o.V(parcel, readInt);
                            break;
                        case 6:
                            field6 = o.Y(parcel, readInt);
                            break;
                        case 7:
                            field7 = o.Y(parcel, readInt);
                            break;
                        case 8:
                            field8 = o.Z(parcel, readInt);
                            break;
                        case 9:
                            field9 = o.Z(parcel, readInt);
                            break;
                        case 10:
                            field10 = o.V(parcel, readInt);
                            break;
                        case 11:
                            field11 = o.T(parcel, readInt);
                            break;
                        case 12:
                            field12 = o.s(parcel, readInt);
                            break;
                        case 13:
                            field13 = o.Y(parcel, readInt);
                            break;
                        case 14:
                            field14 = o.Y(parcel, readInt);
                            break;
                        case 15:
                            field15 = o.u(parcel, readInt);
                            break;
                        case 16:
                            field16 = o.Y(parcel, readInt);
                            break;
                        case 17:
                            field17 = o.y(parcel, readInt, MediaQueueItem.CREATOR);
                            break;
                        case 18:
                            field18 = o.T(parcel, readInt);
                            break;
                        case 19:
                            adBreakStatus = (AdBreakStatus) o.t(parcel, readInt, AdBreakStatus.CREATOR);
                            break;
                        case 20:
                            videoInfo = (VideoInfo) o.t(parcel, readInt, VideoInfo.CREATOR);
                            break;
                        case 21:
                            mediaLiveSeekableRange = (MediaLiveSeekableRange) o.t(parcel, readInt, MediaLiveSeekableRange.CREATOR);
                            break;
                        case 22:
                            mediaQueueData = (MediaQueueData) o.t(parcel, readInt, MediaQueueData.CREATOR);
                            break;
                        default:
                            o.e0(parcel, readInt);
                            break;
                    }
                }
                o.B(parcel, end);
                // Twenty-one arguments go in field-number order 2 to 22. Many neighbours share a
                // type (ints at 4, 6, 7, 13, 14 and 16, longs at 3, 8 and 9), so a swapped local
                // would compile and pass the wrong value.
                MediaStatus mediaStatus = new MediaStatus(mediaInfo, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field17, field18, adBreakStatus, videoInfo, mediaLiveSeekableRange, mediaQueueData);
                return mediaStatus;
            }
            // MediaTrack. Field 9 goes into a raw ArrayList. Field 10 is JSON text, parsed after
            // the loop in the same way as in MediaError.
            case 17: {
                int end = o.j0(parcel);
                String field10 = null;
                int field3 = 0;
                long field2 = 0;
                ArrayList field9 = null;
                String field4 = null;
                String field5 = null;
                String field6 = null;
                String field7 = null;
                int field8 = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 2:
                            field2 = o.Z(parcel, readInt);
                            break;
                        case 3:
                            field3 = o.Y(parcel, readInt);
                            break;
                        case 4:
                            field4 = o.u(parcel, readInt);
                            break;
                        case 5:
                            field5 = o.u(parcel, readInt);
                            break;
                        case 6:
                            field6 = o.u(parcel, readInt);
                            break;
                        case 7:
                            field7 = o.u(parcel, readInt);
                            break;
                        case 8:
                            field8 = o.Y(parcel, readInt);
                            break;
                        case 9:
                            field9 = o.w(parcel, readInt);
                            break;
                        case 10:
                            field10 = o.u(parcel, readInt);
                            break;
                        default:
                            o.e0(parcel, readInt);
                            break;
                    }
                }
                o.B(parcel, end);
                Pattern pattern = CastPatterns.PATTERN;
                JSONObject json = null;
                if (field10 != null) {
                    try {
                        json = new JSONObject(field10);
                    } catch (JSONException e) {
                    }
                }
                // The parsed JSON from field 10 is the last argument, after the list from field 9.
                MediaTrack mediaTrack = new MediaTrack(field2, field3, field4, field5, field6, field7, field8, field9, json);
                return mediaTrack;
            }
            // ApplicationMetadata has no local for field 4, so the constructor gets nine values,
            // for fields 2, 3 and 5 to 11. A Uri comes from field 7 and two nullable Booleans from
            // fields 10 and 11.
            case 18: {
                int end = o.j0(parcel);
                String field2 = null;
                String field3 = null;
                ArrayList field5 = null;
                String field6 = null;
                Uri uri = null;
                String field8 = null;
                String field9 = null;
                Boolean field11 = null;
                Boolean field10 = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 2:
                            field2 = o.u(parcel, readInt);
                            break;
                        case 3:
                            field3 = o.u(parcel, readInt);
                            break;
                        case 4:
                            // Read to advance past the field; the images are not kept
                            o.y(parcel, readInt, WebImage.CREATOR);
                            break;
                        case 5:
                            field5 = o.w(parcel, readInt);
                            break;
                        case 6:
                            field6 = o.u(parcel, readInt);
                            break;
                        case 7:
                            uri = (Uri) o.t(parcel, readInt, Uri.CREATOR);
                            break;
                        case 8:
                            field8 = o.u(parcel, readInt);
                            break;
                        case 9:
                            field9 = o.u(parcel, readInt);
                            break;
                        case 10:
                            field10 = o.U(parcel, readInt);
                            break;
                        case 11:
                            field11 = o.U(parcel, readInt);
                            break;
                        default:
                            o.e0(parcel, readInt);
                            break;
                    }
                }
                o.B(parcel, end);
                // Field 10 is passed before field 11, although the locals were declared the other
                // way round.
                ApplicationMetadata applicationMetadata = new ApplicationMetadata(field2, field3, field5, field6, uri, field8, field9, field10, field11);
                return applicationMetadata;
            }
            // SessionState pairs a nested MediaLoadRequestData at field 2 with JSON text at field
            // 3. The text is parsed after the loop, so an invalid or absent String gives null
            // json.
            case 19: {
                int end = o.j0(parcel);
                MediaLoadRequestData mediaLoadRequestData = null;
                String field3 = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 2) {
                        mediaLoadRequestData = (MediaLoadRequestData) o.t(parcel, readInt, MediaLoadRequestData.CREATOR);
                    } else if (c != 3) {
                        o.e0(parcel, readInt);
                    } else {
                        field3 = o.u(parcel, readInt);
                    }
                }
                o.B(parcel, end);
                Pattern pattern = CastPatterns.PATTERN;
                JSONObject json = null;
                if (field3 != null) {
                    try {
                        json = new JSONObject(field3);
                    } catch (JSONException e) {
                    }
                }
                SessionState sessionState = new SessionState(mediaLoadRequestData, json);
                return sessionState;
            }
            // TextTrackStyle has a float at 2, Strings at 10 and 13, and ints at every other
            // number from 3 to 12. Twelve values go to the constructor in number order.
            case 20: {
                int end = o.j0(parcel);
                float field2 = 0.0f;
                String field10 = null;
                String field13 = null;
                int field3 = 0;
                int field4 = 0;
                int field5 = 0;
                int field6 = 0;
                int field7 = 0;
                int field8 = 0;
                int field9 = 0;
                int field11 = 0;
                int field12 = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 2:
                            field2 = o.W(parcel, readInt);
                            break;
                        case 3:
                            field3 = o.Y(parcel, readInt);
                            break;
                        case 4:
                            field4 = o.Y(parcel, readInt);
                            break;
                        case 5:
                            field5 = o.Y(parcel, readInt);
                            break;
                        case 6:
                            field6 = o.Y(parcel, readInt);
                            break;
                        case 7:
                            field7 = o.Y(parcel, readInt);
                            break;
                        case 8:
                            field8 = o.Y(parcel, readInt);
                            break;
                        case 9:
                            field9 = o.Y(parcel, readInt);
                            break;
                        case 10:
                            field10 = o.u(parcel, readInt);
                            break;
                        case 11:
                            field11 = o.Y(parcel, readInt);
                            break;
                        case 12:
                            field12 = o.Y(parcel, readInt);
                            break;
                        case 13:
                            field13 = o.u(parcel, readInt);
                            break;
                        default:
                            o.e0(parcel, readInt);
                            break;
                    }
                }
                o.B(parcel, end);
                TextTrackStyle textTrackStyle = new TextTrackStyle(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13);
                return textTrackStyle;
            }
            // VastAdsRequest is two Strings at fields 2 and 3, each null if absent.
            case 21: {
                int end = o.j0(parcel);
                String field2 = null;
                String field3 = null;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 2) {
                        field2 = o.u(parcel, readInt);
                    } else if (c != 3) {
                        o.e0(parcel, readInt);
                    } else {
                        field3 = o.u(parcel, readInt);
                    }
                }
                o.B(parcel, end);
                VastAdsRequest vastAdsRequest = new VastAdsRequest(field2, field3);
                return vastAdsRequest;
            }
            // VideoInfo is three ints at fields 2, 3 and 4, each 0 if absent.
            case 22: {
                int end = o.j0(parcel);
                int field2 = 0;
                int field3 = 0;
                int field4 = 0;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 2) {
                        field2 = o.Y(parcel, readInt);
                    } else if (c == 3) {
                        field3 = o.Y(parcel, readInt);
                    } else if (c != 4) {
                        o.e0(parcel, readInt);
                    } else {
                        field4 = o.Y(parcel, readInt);
                    }
                }
                o.B(parcel, end);
                VideoInfo videoInfo = new VideoInfo(field2, field3, field4);
                return videoInfo;
            }
            // Reached for any typeId other than 0 to 22, matching the CastDevice array in
            // newArray. Fields 2 to 19 are read, including a WebImage list at 8, a byte array at
            // 15 and a nested zzz at 18.
            default: {
                int end = o.j0(parcel);
                String field2 = null;
                String field3 = null;
                String field4 = null;
                String field5 = null;
                String field6 = null;
                String field11 = null;
                ArrayList field8 = null;
                String field12 = null;
                String field14 = null;
                String field16 = null;
                byte[] field15 = null;
                zzz field18 = null;
                Integer field19 = null;
                int field7 = 0;
                int field9 = 0;
                // Unlike the other int defaults in this method, field 10 starts at -1. A
                // CastDevice read from a parcel without field 10 therefore receives -1 there,
                // while absent fields 7, 9 and 13 receive 0.
                int field10 = -1;
                int field13 = 0;
                boolean field17 = false;
                while (parcel.dataPosition() < end) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 2:
                            field2 = o.u(parcel, readInt);
                            break;
                        case 3:
                            field3 = o.u(parcel, readInt);
                            break;
                        case 4:
                            field4 = o.u(parcel, readInt);
                            break;
                        case 5:
                            field5 = o.u(parcel, readInt);
                            break;
                        case 6:
                            field6 = o.u(parcel, readInt);
                            break;
                        case 7:
                            field7 = o.Y(parcel, readInt);
                            break;
                        case 8:
                            field8 = o.y(parcel, readInt, WebImage.CREATOR);
                            break;
                        case 9:
                            field9 = o.Y(parcel, readInt);
                            break;
                        case 10:
                            field10 = o.Y(parcel, readInt);
                            break;
                        case 11:
                            field11 = o.u(parcel, readInt);
                            break;
                        case 12:
                            field12 = o.u(parcel, readInt);
                            break;
                        case 13:
                            field13 = o.Y(parcel, readInt);
                            break;
                        case 14:
                            field14 = o.u(parcel, readInt);
                            break;
                        case 15:
                            // This is the only byte array read anywhere in this method, and it
                            // stays null when field 15 is absent.
                            field15 = o.p(parcel, readInt);
                            break;
                        case 16:
                            field16 = o.u(parcel, readInt);
                            break;
                        case 17:
                            field17 = o.T(parcel, readInt);
                            break;
                        case 18:
                            field18 = (zzz) o.t(parcel, readInt, zzz.CREATOR);
                            break;
                        case 19:
                            // Optional Integer: a zero-size field stands for null
                            int size = o.a0(parcel, readInt);
                            if (size == 0) {
                                field19 = null;
                                // Each arm needs its own break because this is a switch case.
                                // Without one, control would fall into the default branch and hand
                                // the same header to o.e0.
                                break;
                            } else {
                                o.p0(parcel, size, 4);
                                field19 = Integer.valueOf(parcel.readInt());
                                break;
                            }
                        default:
                            o.e0(parcel, readInt);
                            break;
                    }
                }
                o.B(parcel, end);
                // Eighteen values go in field-number order 2 to 19, ending with the nested zzz and
                // the optional Integer.
                CastDevice castDevice = new CastDevice(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field17, field18, field19);
                return castDevice;
            }
        }
    }

    /**
     * Allocates an array of length i of the class chosen by typeId, with every element null. The
     * mapping must match createFromParcel case for case. A negative i makes the array creation
     * throw NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int i) {
        switch (this.typeId) {
            case 0:
                return new AdBreakClipInfo[i];
            case 1:
                return new CredentialsData[i];
            case 2:
                return new zzat[i];
            case 3:
                return new zzav[i];
            case 4:
                return new AdBreakInfo[i];
            case 5:
                return new zzbu[i];
            case 6:
                return new LaunchOptions[i];
            case 7:
                return new MediaError[i];
            case 8:
                return new MediaInfo[i];
            case 9:
                return new MediaLiveSeekableRange[i];
            case 10:
                return new AdBreakStatus[i];
            case 11:
                return new MediaLoadRequestData[i];
            case 12:
                return new MediaMetadata[i];
            case 13:
                return new MediaQueueContainerMetadata[i];
            case 14:
                return new MediaQueueData[i];
            case 15:
                return new MediaQueueItem[i];
            case 16:
                return new MediaStatus[i];
            case 17:
                return new MediaTrack[i];
            case 18:
                return new ApplicationMetadata[i];
            case 19:
                return new SessionState[i];
            case 20:
                return new TextTrackStyle[i];
            case 21:
                return new VastAdsRequest[i];
            case 22:
                return new VideoInfo[i];
            // Any id outside 0 to 22 gives a CastDevice array, mirroring the default branch of
            // createFromParcel.
            default:
                return new CastDevice[i];
        }
    }
}
