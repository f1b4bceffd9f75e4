/*
 * Defines the message types for a tracked user event and converts each one to and from a tagged
 * binary wire format through CodedOutputStream and CodedInputStream. Event is the top-level
 * record: it carries ids, session, type and timestamp, and may hold one Page, Elemet, Custom and
 * Location, each nested as a length-delimited sub-message. Every class follows the same cycle: the
 * constructor calls clear to set defaults, writeTo emits only fields that differ from those
 * defaults, computeSerializedSize adds up the bytes under the same conditions, and mergeFrom reads
 * tags until it gets tag 0. Fields it does not recognise are handed to WireFormatHelper.skipField.
 * All the emptyArray methods lock on the shared WebBridgeHelper.INIT_LOCK.
 */
package com.dortefen.wmda.data;

import com.dortefen.wmda.c.BaseMessage;
import com.dortefen.wmda.c.CodedInputStream;
import com.dortefen.wmda.c.CodedOutputStream;
import com.dortefen.wmda.c.InvalidMessageException;
import com.dortefen.wmda.c.WebBridgeHelper;
import com.dortefen.wmda.c.WireFormatHelper;

import java.io.IOException;

/**
 * Domain Model
 */
public interface EventProto {

    /**
     * 用户主动上报数据字段
     */
    final class Custom extends BaseMessage {
        /**
         * Field 1, written as a string only when it is non-empty. writeTo and
         * computeSerializedSize call equals on it, so it must not be null when either one runs;
         * clear sets it to "" for that reason.
         */
        public String pageId;
        /**
         * Repeated field 2, with one Attribute per occurrence on the wire. writeTo accepts a null
         * array and skips null elements, and mergeFrom appends to whatever the array already
         * holds.
         */
        public BaseProto.Attribute[] kv;

        /**
         * Volatile, so a thread that finds the field non-null without taking the lock also sees a
         * fully published array.
         */
        private static volatile Custom[] _emptyArray;
        /**
         * Returns the same zero-length array on every call after the first. Sharing it is harmless
         * because an array of length zero has no slots to change.
         */
        public static Custom[] emptyArray() {
            // Shared empty array, created lazily with double-checked locking.
            if (_emptyArray == null) {
                // This monitor is shared by every emptyArray method in this file, so the first
                // calls from different message types take turns on it.
                synchronized (WebBridgeHelper.INIT_LOCK) {
                    // Checked a second time under the lock, so two threads that both saw null
                    // before locking still end up with a single instance.
                    if (_emptyArray == null) {
                        _emptyArray = new Custom[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Custom() {
            // Calling clear puts every string at "" and the array at an empty array before any
            // caller can use the object, which is what the equals("") checks depend on.
            clear();
        }


        /**
         * Resets both fields to the values that writeTo treats as absent, and returns this so
         * calls can be chained. cachedSize is the inherited size field, and it is reset here
         * whenever the content is reset.
         */
        public Custom clear() {
            pageId = "";
            // Using the shared empty Attribute array rather than null means mergeFrom starts
            // appending from length 0.
            kv = BaseProto.Attribute.emptyArray();

            cachedSize = -1;
            return this;
        }


        /**
         * Writes fields in ascending field-number order and leaves out default values. A freshly
         * cleared Custom therefore writes nothing of its own before super.writeTo runs.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!pageId.equals("")) {
                output.writeString(1, pageId);
            }
            if (kv != null && kv.length > 0) {
                // Each non-null element becomes its own field-2 message. For example, kv = [a,
                // null, b] writes two entries, and computeSerializedSize counts the same two.
                for (int i = 0; i < kv.length; i++) {
                    BaseProto.Attribute element = kv[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            // The base class writes its part after this class's fields; computeSerializedSize
            // starts from the base size, so the two totals cover the same bytes.
            super.writeTo(output);
        }


        /**
         * Must apply exactly the same skip conditions as writeTo. If a field were counted here but
         * not written, or the other way round, any length prefix computed from this size would not
         * match the bytes actually produced.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!pageId.equals("")) {
                size += CodedOutputStream.computeStringSize(1, pageId);
            }
            if (kv != null && kv.length > 0) {
                for (int i = 0; i < kv.length; i++) {
                    BaseProto.Attribute element = kv[i];
                    if (element != null) {
                        size += CodedOutputStream.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public Custom mergeFrom(CodedInputStream input) throws IOException {
            // Reads one tag per pass and stores its value. A string field that repeats keeps its
            // last value, and each repeat of the kv field adds more entries.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 ends the message; on a nested read, readMessage is what supplies
                    // this ending.
                    case 0:
                        return this;
                    // In a Java switch the default label applies only when no case matches,
                    // wherever it is placed, so tags 10 and 18 still reach their own cases below.
                    default:
                    {
                        // A false result from skipField also stops parsing, and the fields read so
                        // far are kept.
                        if (!WireFormatHelper.skipField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited string.
                    case 10:
                    {
                        pageId = input.readString();;
                        break;
                    }
                    // Tag 18 is field 2 with wire type 2 (2 << 3 | 2).
                    case 18:
                    {
                        // The count returned here sets how many new Attribute slots are added
                        // after the existing entries.
                        int arrayLength = WireFormatHelper.repeatedFieldArrayLength(input, 18);
                        // Starting at the current length makes the new elements append. For
                        // example, kv holding 2 entries and a count of 3 gives a new array of 5:
                        // slots 0 and 1 are copied, and slots 2 to 4 are read from the input.
                        int i = kv == null ? 0 : kv.length;
                        BaseProto.Attribute[] newArray = new BaseProto.Attribute[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(kv, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by a readTag that consumes the
                        // tag in front of the next element. In the example, slots 2 and 3 each
                        // read a message and then a tag.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new BaseProto.Attribute();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last element is read without consuming a tag, so the next readTag at
                        // the top of the outer loop sees whatever follows the run.
                        newArray[i] = new BaseProto.Attribute();
                        input.readMessage(newArray[i]);
                        kv = newArray;
                        break;
                    }
                }
            }
        }


        /**
         * Builds a new Custom and fills it from the whole byte array through the base class
         * helper, which reports problems as InvalidMessageException.
         */
        public static Custom parseFrom(byte[] data)
                throws InvalidMessageException {
            return BaseMessage.mergeFrom(new Custom(), data);
        }


        /**
         * Reads from the stream's current position until tag 0 or an unskippable field, as
         * mergeFrom does.
         */
        public static Custom parseFrom(final CodedInputStream input)
                throws IOException {
            return new Custom().mergeFrom(input);
        }

    }


    /**
     * 被事件元素基本信息
     */
    final class Elemet extends BaseMessage {
        /**
         * The six string fields are numbered 1 to 6 in the order they are declared. Each one is
         * written only when non-empty and must not be null when writeTo or the size computation
         * runs.
         */
        public String pageId;
        public String elemSrc;
        public String elemPath;
        public String elemValue;
        public String elemRef;
        public String elemIndex;


        private static volatile Elemet[] _emptyArray;
        public static Elemet[] emptyArray() {
            // Shared empty array, created lazily with double-checked locking.
            if (_emptyArray == null) {
                synchronized (WebBridgeHelper.INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Elemet[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Runs clear so that all six strings start as "".
         */
        public Elemet() {
            clear();
        }


        /**
         * Resets every string to "", which writeTo treats as absent; an Elemet cleared this way
         * contributes no field bytes of its own.
         */
        public Elemet clear() {
            pageId = "";
            elemSrc = "";
            elemPath = "";
            elemValue = "";
            elemRef = "";
            elemIndex = "";

            cachedSize = -1;
            return this;
        }


        /**
         * Emits fields 1 to 6 in order, each as a length-delimited string, and skips any that
         * equal "".
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!pageId.equals("")) {
                output.writeString(1, pageId);
            }
            if (!elemSrc.equals("")) {
                output.writeString(2, elemSrc);
            }
            if (!elemPath.equals("")) {
                output.writeString(3, elemPath);
            }
            if (!elemValue.equals("")) {
                output.writeString(4, elemValue);
            }
            if (!elemRef.equals("")) {
                output.writeString(5, elemRef);
            }
            if (!elemIndex.equals("")) {
                output.writeString(6, elemIndex);
            }
            super.writeTo(output);
        }


        /**
         * Adds each non-empty string with its field number using the same tests as writeTo, so the
         * size always matches what is written.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();

            if (!pageId.equals("")) {
                size += CodedOutputStream.computeStringSize(1, pageId);
            }
            if (!elemSrc.equals("")) {
                size += CodedOutputStream.computeStringSize(2, elemSrc);
            }
            if (!elemPath.equals("")) {
                size += CodedOutputStream.computeStringSize(3, elemPath);
            }
            if (!elemValue.equals("")) {
                size += CodedOutputStream.computeStringSize(4, elemValue);
            }
            if (!elemRef.equals("")) {
                size += CodedOutputStream.computeStringSize(5, elemRef);
            }
            if (!elemIndex.equals("")) {
                size += CodedOutputStream.computeStringSize(6, elemIndex);
            }
            return size;
        }

        /**
         * Each tag is the field number times 8 plus 2, from 10 for pageId up to 50 for elemIndex.
         * If a tag repeats, its later value overwrites the earlier one.
         */
        @Override
        public Elemet mergeFrom(CodedInputStream input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        pageId = input.readString();
                        break;
                    case 18:
                        elemSrc = input.readString();
                        break;
                    case 26:
                        elemPath = input.readString();
                        break;
                    case 34:
                        elemValue = input.readString();
                        break;
                    case 42:
                        elemRef = input.readString();
                        break;
                    case 50:
                        elemIndex = input.readString();
                        break;
                    // An unknown tag is skipped when skipField allows it; otherwise reading stops
                    // and the fields read so far are kept.
                    default:
                        if (!WireFormatHelper.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }


        /**
         * Creates a new Elemet and fills it from the complete byte array.
         */
        public static Elemet parseFrom(byte[] data)
                throws InvalidMessageException {
            return BaseMessage.mergeFrom(new Elemet(), data);
        }


        public static Elemet parseFrom(final CodedInputStream input)
                throws IOException {
            return new Elemet().mergeFrom(input);
        }

    }


    /**
     * <h2/>
     * body充页面级数据字段
     * <h3/>
     * 页面传输参数
     */
    final class Page extends BaseMessage {
        /**
         * Fields pageId to add are string fields 1 to 9 in the order declared, and none may be
         * null when writing or sizing.
         */
        public String pageId;       // 页面id
        public String domain;
        public String path;         // 页面path（去掉domain的URL内容）
        public String query;        // 页面参数
        public String refer;        // PV refer
        public String title;        // 页面标题
        public String pageType;     // 页面类型
        public String appPage;
        public String add;
        /**
         * Repeated field 10; mergeFrom appends new entries to it, and writeTo skips null entries.
         */
        public BaseProto.Attribute[] extra;

        private static volatile Page[] _emptyArray;
        /**
         * Same lazily created shared zero-length array pattern as the other message types, under
         * the same lock.
         */
        public static Page[] emptyArray() {
            // Shared empty array, created lazily with double-checked locking.
            if (_emptyArray == null) {
                synchronized (WebBridgeHelper.INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Page[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Page() {
            clear();
        }


        /**
         * Sets the nine strings to "" and extra to the shared empty Attribute array, so every
         * equals check and length check in writeTo can run safely.
         */
        public Page clear() {
            pageId = "";
            domain = "";
            path = "";
            query = "";
            refer = "";
            title = "";
            pageType = "";
            appPage = "";
            add = "";
            extra = BaseProto.Attribute.emptyArray();

            cachedSize = -1;
            return this;
        }


        /**
         * Writes string fields 1 to 9 first and then one field-10 message for each non-null
         * element of extra, keeping field numbers in ascending order.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!pageId.equals("")) {
                output.writeString(1, pageId);
            }
            if (!domain.equals("")) {
                output.writeString(2, domain);
            }
            if (!path.equals("")) {
                output.writeString(3, path);
            }
            if (!query.equals("")) {
                output.writeString(4, query);
            }
            if (!refer.equals("")) {
                output.writeString(5, refer);
            }
            if (!title.equals("")) {
                output.writeString(6, title);
            }
            if (!pageType.equals("")) {
                output.writeString(7, pageType);
            }
            if (!appPage.equals("")) {
                output.writeString(8, appPage);
            }
            if (!add.equals("")) {
                output.writeString(9, add);
            }

            // A null or empty extra array writes nothing for field 10.
            if (extra != null && extra.length > 0) {
                for (int i = 0; i < extra.length; i++) {
                    BaseProto.Attribute element = extra[i];
                    if (element != null) {
                        output.writeMessage(10, element);
                    }
                }
            }
            super.writeTo(output);
        }


        /**
         * Mirrors writeTo field by field, including the null-element skip in extra, so the total
         * matches the bytes written.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();

            if (!pageId.equals("")) {
                size += CodedOutputStream.computeStringSize(1, pageId);
            }
            if (!domain.equals("")) {
                size += CodedOutputStream.computeStringSize(2, domain);
            }
            if (!path.equals("")) {
                size += CodedOutputStream.computeStringSize(3, path);
            }
            if (!query.equals("")) {
                size += CodedOutputStream.computeStringSize(4, query);
            }
            if (!refer.equals("")) {
                size += CodedOutputStream.computeStringSize(5, refer);
            }
            if (!title.equals("")) {
                size += CodedOutputStream.computeStringSize(6, title);
            }
            if (!pageType.equals("")) {
                size += CodedOutputStream.computeStringSize(7, pageType);
            }
            if (!appPage.equals("")) {
                size += CodedOutputStream.computeStringSize(8, appPage);
            }
            if (!add.equals("")) {
                size += CodedOutputStream.computeStringSize(9, add);
            }

            if (extra != null && extra.length > 0) {
                for (int i = 0; i < extra.length; i++) {
                    BaseProto.Attribute element = extra[i];
                    if (element != null) {
                        size += CodedOutputStream.computeMessageSize(10, element);
                    }
                }
            }
            return size;
        }


        /**
         * Assigns tags 10 to 74, which are fields 1 to 9 with wire type 2, to the strings, and
         * sends tag 82 to the repeated extra field. A repeated string tag keeps its last value.
         */
        @Override
        public Page mergeFrom(CodedInputStream input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Placed first, but still reached only by tags that match none of the cases
                    // below.
                    default:
                    {
                        if (!WireFormatHelper.skipField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10:
                    {
                        pageId = input.readString();;
                        break;
                    }
                    case 18:
                    {
                        domain = input.readString();
                        break;
                    }
                    case 26:
                    {
                        path = input.readString();
                        break;
                    }
                    case 34:
                    {
                        query = input.readString();
                        break;
                    }
                    case 42:
                    {
                        refer = input.readString();
                        break;
                    }
                    case 50:
                    {
                        title = input.readString();
                        break;
                    }
                    case 58:
                    {
                        pageType = input.readString();
                        break;
                    }
                    case 66:
                    {
                        appPage = input.readString();
                        break;
                    }
                    case 74:
                    {
                        add = input.readString();
                        break;
                    }
                    // Tag 82 is field 10 with wire type 2 (10 << 3 | 2).
                    case 82:
                    {
                        int arrayLength = WireFormatHelper.repeatedFieldArrayLength(input, 82);
                        // Appends after any entries already in extra, as the kv case in Custom
                        // does. For example, 1 existing entry and a count of 2 gives an array of 3
                        // with slots 1 and 2 read from the input.
                        int i = extra == null ? 0 : extra.length;
                        BaseProto.Attribute[] newArray = new BaseProto.Attribute[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(extra, 0, newArray, 0, i);
                        }
                        // Consumes the repeated tag after each element except the last, so the
                        // next element's body is read right after it.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new BaseProto.Attribute();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The final element is read without a following readTag, so the outer
                        // loop's next readTag returns the tag after the run.
                        newArray[i] = new BaseProto.Attribute();
                        input.readMessage(newArray[i]);
                        extra = newArray;
                        break;
                    }
                }
            }
        }


        /**
         * Parses a complete Page from a byte array through the base class helper.
         */
        public static Page parseFrom(byte[] data)
                throws InvalidMessageException {
            return BaseMessage.mergeFrom(new Page(), data);
        }


        public static Page parseFrom(final CodedInputStream input)
                throws IOException {
            return new Page().mergeFrom(input);
        }

    }


    final class Location extends BaseMessage {
        /**
         * Coordinates and area names are kept as strings in fields 1 to 4. Each is written only
         * when non-empty and must not be null at write or size time.
         */
        public String lng;
        public String lat;
        public String area;
        public String gpsArea;

        private static volatile Location[] _emptyArray;
        public static Location[] emptyArray() {
            // Shared empty array, created lazily with double-checked locking.
            if (_emptyArray == null) {
                synchronized (WebBridgeHelper.INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Location[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Runs clear so all four strings start as "".
         */
        public Location() {
            clear();
        }


        /**
         * Resets all four strings to "", so a cleared Location writes no field bytes of its own.
         */
        public Location clear() {
            lng = "";
            lat = "";
            area = "";
            gpsArea = "";

            cachedSize = -1;
            return this;
        }


        /**
         * Writes fields 1 to 4 in order and skips empty strings.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!lng.equals("")) {
                output.writeString(1, lng);
            }
            if (!lat.equals("")) {
                output.writeString(2, lat);
            }
            if (!area.equals("")) {
                output.writeString(3, area);
            }
            if (!gpsArea.equals("")) {
                output.writeString(4, gpsArea);
            }
            super.writeTo(output);
        }


        /**
         * Uses the same emptiness tests as writeTo so the computed size equals the written length.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();

            if (!lng.equals("")) {
                size += CodedOutputStream.computeStringSize(1, lng);
            }
            if (!lat.equals("")) {
                size += CodedOutputStream.computeStringSize(2, lat);
            }
            if (!area.equals("")) {
                size += CodedOutputStream.computeStringSize(3, area);
            }
            if (!gpsArea.equals("")) {
                size += CodedOutputStream.computeStringSize(4, gpsArea);
            }
            return size;
        }


        /**
         * Tags 10, 18, 26 and 34 are fields 1 to 4 as length-delimited strings; a later repeat of
         * a tag overwrites the earlier value.
         */
        @Override
        public Location mergeFrom(CodedInputStream input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        lng = input.readString();
                        break;
                    case 18:
                        lat = input.readString();
                        break;
                    case 26:
                        area = input.readString();
                        break;
                    case 34:
                        gpsArea = input.readString();
                        break;
                    // Unknown tags are skipped if skipField allows it; otherwise parsing ends and
                    // the fields read so far are kept.
                    default:
                        if (!WireFormatHelper.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }


        /**
         * Builds a new Location and fills it from the whole byte array.
         */
        public static Location parseFrom(byte[] data)
                throws InvalidMessageException {
            return BaseMessage.mergeFrom(new Location(), data);
        }


        public static Location parseFrom(final CodedInputStream input)
                throws IOException {
            return new Location().mergeFrom(input);
        }

    }


    final class Event extends BaseMessage {
        /**
         * The only eventType values that mergeFrom will store. PV is 0, which is also the value
         * clear sets, so a PV event writes no field 7 and reads back as PV.
         */
        public static final int PV = 0;
        public static final int CLICK = 1;
        public static final int CUSTOM = 2;
        public static final int SHOW_ELEM = 3;
        public static final int PAGE_VARIABLE = 100;

        /**
         * String field 9, written only when non-empty; it must not be null when writing.
         */
        public String id;
        /**
         * String field 14, the highest field number this message writes.
         */
        public String actionID;
        /**
         * String field 8.
         */
        public String cateId;
        /**
         * String field 2, the first field that writeTo emits.
         */
        public String session;
        /**
         * Field 7, a varint. It is written only when non-zero, and mergeFrom accepts only the
         * constants declared above.
         */
        public int eventType;           // 行为事件类型
        /**
         * Field 11, a varint int64. A value of 0 is not written and reads back as 0.
         */
        public long timestamp;          // 行为时间时间戳
        /**
         * The nested messages are null unless set or parsed. Each is written only when non-null,
         * and is created on demand when its tag is read.
         */
        public Page page;
        public Elemet element;
        public Custom custom;           // 用户自定义参数
        public Location location;

        private static volatile Event[] _emptyArray;

        /**
         * Returns one shared zero-length Event array, created under the common lock.
         */
        public static Event[] emptyArray() {
            // Shared empty array, created lazily with double-checked locking.
            if (_emptyArray == null) {
                synchronized (WebBridgeHelper.INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Event[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Runs clear, so the strings start as "", the numbers as 0, and the nested messages as
         * null.
         */
        public Event() {
            clear();
        }


        /**
         * Sets every field to the value writeTo omits, so a cleared Event serialises to no field
         * bytes of its own; the nested messages are dropped rather than cleared.
         */
        public Event clear() {
            id = "";
            actionID = "";
            session = "";
            eventType = 0;
            cateId = "";
            timestamp = 0;
            location = null;
            page = null;
            element = null;
            custom = null;

            cachedSize = -1;
            return this;
        }


        /**
         * Emits fields in ascending number order: 2, 3, 6, 7, 8, 9, 11, 12, 13 and 14. Strings are
         * skipped when empty, numbers when zero, and nested messages when null.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (!session.equals("")) {
                output.writeString(2, session);
            }
            if (page != null) {
                output.writeMessage(3, page);
            }
            if (location != null) {
                output.writeMessage(6, location);
            }
            // eventType equal to PV (0) is omitted here, and a reader rebuilds it from the default
            // that clear sets.
            if (eventType != 0) {
                output.writeInt32(7, eventType);
            }
            if (!cateId.equals("")) {
                output.writeString(8, cateId);
            }
            if (!id.equals("")) {
                output.writeString(9, id);
            }
            // A timestamp of 0 is not written, so it cannot be told apart from an unset one.
            if (timestamp != 0) {
                output.writeInt64(11, timestamp);
            }
            if (custom != null) {
                output.writeMessage(12, custom);
            }
            if (element != null) {
                output.writeMessage(13, element);
            }
            if (!actionID.equals("")) {
                output.writeString(14, actionID);
            }
            super.writeTo(output);
        }


        /**
         * Repeats every condition in writeTo so that the size of the nested messages and of the
         * whole Event agrees with the bytes written.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();

            if (!session.equals("")) {
                size += CodedOutputStream.computeStringSize(2, session);
            }
            if (page != null) {
                size += CodedOutputStream.computeMessageSize(3, page);
            }
            if (location != null) {
                size += CodedOutputStream.computeMessageSize(6, location);
            }
            if (eventType != 0) {
                size += CodedOutputStream.computeInt32Size(7, eventType);
            }
            if (!cateId.equals("")) {
                size += CodedOutputStream.computeStringSize(8, cateId);
            }
            if (!id.equals("")) {
                size += CodedOutputStream.computeStringSize(9, id);
            }
            if (timestamp != 0) {
                size += CodedOutputStream.computeInt64Size(11, timestamp);
            }
            if (custom != null) {
                size += CodedOutputStream.computeMessageSize(12, custom);
            }
            if (element != null) {
                size += CodedOutputStream.computeMessageSize(13, element);
            }
            if (!actionID.equals("")) {
                size += CodedOutputStream.computeStringSize(14, actionID);
            }
            return size;
        }


        /**
         * Reads tags until 0 or an unskippable field. Scalar fields keep their last value, and the
         * nested cases reuse any object already present.
         */
        @Override
        public Event mergeFrom(CodedInputStream input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                    {
                        if (!WireFormatHelper.skipField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 18 is field 2, the session string.
                    case 18:
                    {
                        session = input.readString();
                        break;
                    }
                    // Tag 26 is field 3. An existing Page is passed to readMessage instead of
                    // being replaced, so a second field-3 occurrence is read into the same object.
                    case 26:
                    {
                        if (page == null) {
                            page = new Page();
                        }
                        input.readMessage(page);
                        break;
                    }
                    // Tag 50 is field 6 with wire type 2; a Location is created only when there is
                    // none yet.
                    case 50:
                    {
                        if (location == null) {
                            location = new Location();
                        }
                        input.readMessage(location);
                        break;
                    }
                    // Tag 56 is field 7 with wire type 0 (7 << 3 | 0), read as a varint.
                    case 56: {
                        int value = input.readInt32();
                        // A value outside 0, 1, 2, 3 and 100 is read and then dropped, leaving
                        // eventType as it was. For example, reading 5 after a clear keeps it at 0
                        // (PV).
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 100:
                                eventType = value;
                                break;
                        }
                        break;
                    }
                    case 66:
                    {
                        cateId = input.readString();
                        break;
                    }
                    case 74:
                    {
                        id = input.readString();
                        break;
                    }
                    // Tag 88 is field 11 with wire type 0, read as a 64-bit varint.
                    case 88:
                    {
                        timestamp = input.readInt64();
                        break;
                    }
                    // Tag 98 is field 12; an existing Custom is reused, so its kv entries from an
                    // earlier occurrence remain and new ones are appended.
                    case 98:
                    {
                        if (custom == null) {
                            custom = new Custom();
                        }
                        input.readMessage(custom);
                        break;
                    }
                    // Tag 106 is field 13; an Elemet is created only when element is still null.
                    case 106:
                    {
                        if (element == null) {
                            element = new Elemet();
                        }
                        input.readMessage(element);
                        break;
                    }
                    // Tag 114 is field 14, the actionID string.
                    case 114:
                    {
                        actionID = input.readString();
                        break;
                    }
                }
            }
        }


        /**
         * Parses a complete Event, including its nested messages, from a byte array.
         */
        public static Event parseFrom(byte[] data)
                throws InvalidMessageException {
            return BaseMessage.mergeFrom(new Event(), data);
        }


        /**
         * Builds a new Event and reads it from the stream's current position until tag 0 or an
         * unskippable field.
         */
        public static Event parseFrom(final CodedInputStream input)
                throws IOException {
            return new Event().mergeFrom(input);
        }

    }

}
