/*
 * Defines message classes in the protobuf binary wire format: three outer containers (Regist,
 * ConfGet, Report) carry no fields of their own and group a nested Request and/or Response. Each
 * message holds its fields as public members, resets them in clear, writes only non-default values
 * in writeTo, and measures the same fields in computeSerializedSize. mergeFrom rebuilds a message
 * by switching on the raw tag, which is the field number shifted left three bits plus the wire
 * type. The static parseFrom overloads start from a fresh instance and call mergeFrom. Each class
 * also keeps a lazily created shared zero-length array guarded by WebBridgeHelper.LOCK.
 */
package com.dortefen.wmda.data;

import com.dortefen.wmda.c.ProtoReader;
import com.dortefen.wmda.c.ProtoWriter;
import com.dortefen.wmda.c.WebBridgeHelper;
import com.dortefen.wmda.c.ProtoException;
import com.dortefen.wmda.c.ProtoUtil;
import com.dortefen.wmda.c.ChartLayer;

import java.io.IOException;

/**
 * Classes nested in an interface are implicitly public and static, so each message below can be
 * built without an outer instance.
 */
public interface ApiProto {

    /**
     * Declares no fields, and its mergeFrom skips every tag, so parsing into it only walks the
     * bytes; the data lives in the nested Request and Response.
     */
    final class Regist extends ChartLayer {

        /**
         * Built at most once, on first demand; volatile makes the finished array visible to
         * threads that read it without taking the lock.
         */
        private static volatile Regist[] _emptyArray;
        /**
         * Double-checked: the unlocked test avoids the lock after the first call, and the second
         * test inside the lock stops two racing threads from each storing an array. Every caller
         * gets the same zero-length instance.
         */
        public static Regist[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (WebBridgeHelper.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Regist[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Regist() {
            // Running clear here means a new instance starts in exactly the state a reset one has.
            clear();
        }
        public Regist clear() {

            // With no fields, resetting touches only cachedSize.
            cachedSize=-1;
            return this;
        }

        @Override
        public Regist mergeFrom(ProtoReader input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (!ProtoUtil.skipField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh instance through ChartLayer's shared helper;
         * failures surface as ProtoException rather than a plain IOException.
         */
        public static Regist parseFrom(final byte[] data) throws ProtoException {
            return ChartLayer.mergeFrom(new Regist(), data);
        }

        /**
         * A fresh instance is used so nothing from an earlier parse is merged into the result.
         */
        public static Regist parseFrom(final ProtoReader input) throws IOException {
            return new Regist().mergeFrom(input);
        }

        /**
         * Holds v as field 7 and base as field 11; Report.Request below uses other numbers for
         * fields of the same names (base 1, v 14), so numbers must not be copied between the two.
         */
        public static final class Request extends ChartLayer {

            private static volatile Request[] _emptyArray;
            public static Request[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (WebBridgeHelper.LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Request[0];
                        }
                    }
                }
                return _emptyArray;
            }


            /**
             * Field 7, varint; 0 is the default and is never put on the wire.
             */
            public int v;

            /**
             * Field 11, length-delimited; null means the field is absent.
             */
            public BaseProto.Base base;

            public Request() {
                clear();
            }
            /**
             * Restores exactly the defaults that writeTo omits, so a cleared request contributes
             * no bytes of its own and reading those bytes back gives the same state.
             */
            public Request clear() {

                v=0;
                base=null;
                cachedSize=-1;
                return this;
            }

            @Override
            public void writeTo(final ProtoWriter output) throws IOException {

                // Defaults are skipped so they cost no bytes, and a reader that starts from clear
                // sees the same default. Fields go out in ascending number, 7 then 11.
                if (v!=0)
                {
                    output.writeInt32( 7, v);
                }
                if (base!=null)
                {
                    output.writeMessage( 11, base);
                }
                // The parent's output follows this message's own fields.
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                // Starts from the parent's size and adds each field under exactly the conditions
                // writeTo uses; if the two drift apart, the computed size stops matching the bytes
                // actually written.
                int computeSerializedSize = super.computeSerializedSize();

                if (v!=0)
                {
                    computeSerializedSize+= ProtoWriter.computeInt32Size( 7, v);
                }
                if (base!=null)
                {
                    computeSerializedSize+= ProtoWriter.computeMessageSize( 11, base);
                }
                return computeSerializedSize;
            }
            @Override
            public Request mergeFrom(final ProtoReader input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }

                    switch (tag) {
                        // Tag 56 is field 7 with wire type 0 (7 << 3 | 0), the varint written by
                        // writeInt32(7, v); a later occurrence overwrites an earlier one.
                        case 56:
                            v= input.readInt32();
                            break;
                        // Tag 90 is field 11 with wire type 2 (11 << 3 | 2 = 88 + 2), a
                        // length-delimited message.
                        case 90:
                            // An existing base is reused, so a second occurrence of field 11
                            // merges into the first rather than replacing it.
                            if (base==null) {
                                base= new BaseProto.Base();
                            }
                            input.readMessage(base);
                            break;
                        // Unknown tags are skipped so senders with extra fields still parse; a
                        // false result from skipField stops parsing and returns what was read so
                        // far.
                        default:
                            if (ProtoUtil.skipField(input, tag)) {
                                continue;
                            }
                            return this;
                    }
                }
            }
            public static Request parseFrom(final byte[] data) throws ProtoException {
                return ChartLayer.mergeFrom(new Request(), data);
            }

            public static Request parseFrom(final ProtoReader input) throws IOException {
                return new Request().mergeFrom(input);
            }
        }
        /**
         * Holds status, uuid, desc, cnf and flag as fields 1 to 5; ConfGet.Response numbers its
         * cnf differently, so the two are not interchangeable on the wire.
         */
        public static final class Response extends ChartLayer {

            private static volatile Response[] _emptyArray;
            public static Response[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (WebBridgeHelper.LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Response[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public int status;

            public String uuid;

            public String desc;

            public ConfProto.Conf cnf;

            public int flag;

            public Response() {
                clear();
            }
            public Response clear() {

                status=0;
                // Strings reset to empty rather than null because writeTo and
                // computeSerializedSize call equals on them, so uuid and desc must not be null
                // when writing.
                uuid="";
                desc="";
                cnf =null;
                flag=0;
                cachedSize=-1;
                return this;
            }

            @Override
            public void writeTo(final ProtoWriter output) throws IOException {

                // Written in field order 1 to 5, each only when it differs from the value clear
                // gives it.
                if (status!=0)
                {
                    output.writeInt32( 1, status);
                }
                if (!uuid.equals(""))
                {
                    output.writeString( 2, uuid);
                }
                if (!desc.equals(""))
                {
                    output.writeString( 3, desc);
                }
                if (cnf !=null)
                {
                    output.writeMessage( 4, cnf);
                }
                if (flag!=0)
                {
                    output.writeInt32( 5, flag);
                }
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                // Mirrors writeTo condition for condition; a field added to one must be added to
                // the other with the same test.
                int computeSerializedSize = super.computeSerializedSize();

                if (status!=0)
                {
                    computeSerializedSize+= ProtoWriter.computeInt32Size( 1, status);
                }
                if (!uuid.equals(""))
                {
                    computeSerializedSize+= ProtoWriter.computeStringSize( 2, uuid);
                }
                if (!desc.equals(""))
                {
                    computeSerializedSize+= ProtoWriter.computeStringSize( 3, desc);
                }
                if (cnf !=null)
                {
                    computeSerializedSize+= ProtoWriter.computeMessageSize( 4, cnf);
                }
                if (flag!=0)
                {
                    computeSerializedSize+= ProtoWriter.computeInt32Size( 5, flag);
                }
                return computeSerializedSize;
            }
            @Override
            public Response mergeFrom(final ProtoReader input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }

                    switch (tag) {
                        // Tags are field number times 8 plus wire type: 8 is field 1 varint, 18
                        // field 2 string, 26 field 3 string, 34 field 4 message and 40 field 5
                        // varint.
                        case 8:
                            // Scalars and strings are overwritten, so the last occurrence on the
                            // wire wins.
                            status= input.readInt32();
                            break;
                        case 18:
                            uuid= input.readString();
                            break;
                        case 26:
                            desc= input.readString();
                            break;
                        case 34:
                            // As with base above, repeated field-4 entries merge into one Conf
                            // instead of replacing it.
                            if (cnf ==null) {
                                cnf = new ConfProto.Conf();
                            }
                            input.readMessage(cnf);
                            break;
                        case 40:
                            flag= input.readInt32();
                            break;
                        default:
                            // Unknown tags are skipped; if skipField returns false, parsing ends
                            // with the fields read so far.
                            if (ProtoUtil.skipField(input, tag)) {
                                continue;
                            }
                            return this;
                    }
                }
            }
            public static Response parseFrom(final byte[] data) throws ProtoException {
                return ChartLayer.mergeFrom(new Response(), data);
            }

            public static Response parseFrom(final ProtoReader input) throws IOException {
                return new Response().mergeFrom(input);
            }
        }
    }

    /**
     * Like Regist, declares no fields of its own and skips everything in mergeFrom; only a
     * Response is nested here.
     */
    final class ConfGet extends ChartLayer {

        /**
         * Has the same status and desc as Regist.Response, but desc is field 2 and cnf field 3
         * here, and there is no uuid or flag.
         */
        public static final class Response extends ChartLayer {

            private static volatile Response[] _emptyArray;
            public static Response[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (WebBridgeHelper.LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Response[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public int status;

            public String desc;

            public ConfProto.Conf cnf;

            public Response() {
                clear();
            }
            public Response clear() {

                status=0;
                // Empty rather than null because writeTo and computeSerializedSize call equals on
                // desc.
                desc="";
                cnf =null;
                cachedSize=-1;
                return this;
            }

            @Override
            public void writeTo(final ProtoWriter output) throws IOException {

                // Written in field order 1, 2, 3, each only when it differs from its clear
                // default.
                if (status!=0)
                {
                    output.writeInt32( 1, status);
                }
                if (!desc.equals(""))
                {
                    output.writeString( 2, desc);
                }
                if (cnf !=null)
                {
                    output.writeMessage( 3, cnf);
                }
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                // Uses the same three conditions as writeTo so the size matches the written bytes.
                int computeSerializedSize = super.computeSerializedSize();

                if (status!=0)
                {
                    computeSerializedSize+= ProtoWriter.computeInt32Size( 1, status);
                }
                if (!desc.equals(""))
                {
                    computeSerializedSize+= ProtoWriter.computeStringSize( 2, desc);
                }
                if (cnf !=null)
                {
                    computeSerializedSize+= ProtoWriter.computeMessageSize( 3, cnf);
                }
                return computeSerializedSize;
            }
            @Override
            public Response mergeFrom(final ProtoReader input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }

                    switch (tag) {
                        // 8 is field 1 varint, 18 field 2 string and 26 field 3 message (3 << 3 |
                        // 2).
                        case 8:
                            status= input.readInt32();
                            break;
                        case 18:
                            desc= input.readString();
                            break;
                        case 26:
                            // An existing cnf is reused, so repeated field-3 entries merge
                            // together.
                            if (cnf ==null) {
                                cnf = new ConfProto.Conf();
                            }
                            input.readMessage(cnf);
                            break;
                        default:
                            if (ProtoUtil.skipField(input, tag)) {
                                continue;
                            }
                            return this;
                    }
                }
            }
            public static Response parseFrom(final byte[] data) throws ProtoException {
                return ChartLayer.mergeFrom(new Response(), data);
            }

            public static Response parseFrom(final ProtoReader input) throws IOException {
                return new Response().mergeFrom(input);
            }
        }

        /**
         * Same lazily built shared empty array as in the other classes, under the same lock.
         */
        private static volatile ConfGet[] _emptyArray;
        public static ConfGet[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (WebBridgeHelper.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConfGet[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ConfGet() {
            clear();
        }
        public ConfGet clear() {

            cachedSize=-1;
            return this;
        }

        @Override
        public ConfGet mergeFrom(ProtoReader input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (!ProtoUtil.skipField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Parses a byte array into a fresh instance through ChartLayer's helper.
         */
        public static ConfGet parseFrom(final byte[] data) throws ProtoException {
            return ChartLayer.mergeFrom(new ConfGet(), data);
        }

        public static ConfGet parseFrom(final ProtoReader input) throws IOException {
            return new ConfGet().mergeFrom(input);
        }
    }

    /**
     * Field-less container holding this group's Request and Response; its own mergeFrom skips
     * every field.
     */
    final class Report extends ChartLayer {

        /**
         * The only message here with a repeated field: events, field 9, holds any number of
         * EventProto.Event entries next to base, first and v.
         */
        public static final class Request extends ChartLayer {

            private static volatile Request[] _emptyArray;
            public static Request[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (WebBridgeHelper.LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Request[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public int v;

            public BaseProto.Base base;

            /**
             * Starts as the shared zero-length array from EventProto.Event.emptyArray, so a
             * cleared request has no events and allocates nothing; parsing swaps in a new, longer
             * array instead of growing it in place.
             */
            public EventProto.Event[] events;

            /**
             * Field 2; false is the default and is not written.
             */
            public boolean first;

            public Request() {
                clear();
            }
            public Request clear() {

                v=0;
                base=null;
                events= EventProto.Event.emptyArray();
                first=false;
                cachedSize=-1;
                return this;
            }

            @Override
            public void writeTo(final ProtoWriter output) throws IOException {

                // Written in field order 1, 2, 9, 14.
                if (base!=null)
                {
                    output.writeMessage( 1, base);
                }
                if (first)
                {
                    output.writeBool( 2, first);
                }
                // Each non-null event goes out as its own field-9 entry and null slots are
                // skipped, so [e0, null, e1] yields two entries and reads back as a two-element
                // array.
                if (events!=null&&events.length>0)
                {
                    for (int i=0;i<events.length;i++)
                    {
                        EventProto.Event item= events[i];
                        if (item !=null)
                        {
                            output.writeMessage( 9, item);
                        }
                    }
                }
                if (v!=0)
                {
                    output.writeInt32( 14, v);
                }
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int computeSerializedSize = super.computeSerializedSize();

                if (base!=null)
                {
                    computeSerializedSize+= ProtoWriter.computeMessageSize( 1, base);
                }
                if (first)
                {
                    computeSerializedSize+= ProtoWriter.computeBoolSize( 2, first);
                }
                // Counts the same entries writeTo writes, skipping nulls the same way, so the size
                // matches the output.
                if (events!=null&&events.length>0)
                {
                    for (int i=0;i<events.length;i++)
                    {
                        EventProto.Event item= events[i];
                        if (item !=null)
                        {
                            computeSerializedSize+= ProtoWriter.computeMessageSize( 9, item);
                        }
                    }
                }
                if (v!=0)
                {
                    computeSerializedSize+= ProtoWriter.computeInt32Size( 14, v);
                }
                return computeSerializedSize;
            }
            @Override
            public Request mergeFrom(final ProtoReader input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }

                    switch (tag) {
                        // 10 is field 1 with wire type 2, a nested Base that later occurrences
                        // merge into.
                        case 10:
                            if (base==null) {
                                base= new BaseProto.Base();
                            }
                            input.readMessage(base);
                            break;
                        // 16 is field 2 with wire type 0, a varint read as a boolean.
                        case 16:
                            first= input.readBool();
                            break;
                        // 74 is field 9 with wire type 2 (9 << 3 | 2).
                        case 74:
                            // The count returned here sets how many events this case reads in one
                            // pass.
                            int length= ProtoUtil.repeatedFieldCount(input,74);
                            // New events are appended after any already held, so merging twice
                            // keeps both sets.
                            int index= events ==null?0: events.length;
                            // For example, with 2 events held and a count of 3, events2 has 5
                            // slots: slots 0 and 1 are copied, the loop fills 2 and 3, and the
                            // statement after the loop fills 4.
                            EventProto.Event[] events2 =new EventProto.Event[length+index];
                            if (index!=0)
                            {
                                System.arraycopy(events,0,events2,0,index);
                            }

                            // The first entry's tag was already read by the outer loop; after each
                            // message but the last, readTag consumes the next entry's tag so the
                            // next readMessage starts at its payload. That tag's value is not
                            // checked, so the loop relies on the count covering only consecutive
                            // field-9 entries.
                            while(index<events2.length-1)
                            {

                                events2[index]=new EventProto.Event();
                                input.readMessage(events2[index]);
                                input.readTag();
                                index++;
                            }
                            // The last entry is read without consuming a tag after it, leaving the
                            // next tag for the outer loop's readTag.
                            events2[index]=new EventProto.Event();
                            input.readMessage(events2[index]);
                            // The field is replaced only after every entry has been read, so an
                            // exception while reading leaves the old array in place.
                            events= events2;
                            break;
                        // 112 is field 14 with wire type 0 (14 << 3).
                        case 112:
                            v= input.readInt32();
                            break;
                        default:
                            // Unknown tags are skipped; a false result from skipField ends parsing
                            // with what has been read.
                            if (ProtoUtil.skipField(input, tag)) {
                                continue;
                            }
                            return this;
                    }
                }
            }
            public static Request parseFrom(final byte[] data) throws ProtoException {
                return ChartLayer.mergeFrom(new Request(), data);
            }

            public static Request parseFrom(final ProtoReader input) throws IOException {
                return new Request().mergeFrom(input);
            }
        }
        /**
         * Carries only status (field 1) and desc (field 2), read back from tags 8 and 18.
         */
        public static final class Response extends ChartLayer {

            private static volatile Response[] _emptyArray;
            public static Response[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (WebBridgeHelper.LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Response[0];
                        }
                    }
                }
                return _emptyArray;
            }


            public int status;

            public String desc;

            public Response() {
                clear();
            }
            public Response clear() {

                status=0;
                // Empty rather than null because writeTo and computeSerializedSize call equals on
                // desc.
                desc="";
                cachedSize=-1;
                return this;
            }

            @Override
            public void writeTo(final ProtoWriter output) throws IOException {

                // Each field is written only when it differs from its clear default, status before
                // desc.
                if (status!=0)
                {
                    output.writeInt32( 1, status);
                }
                if (!desc.equals(""))
                {
                    output.writeString( 2, desc);
                }
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                // Applies the same two tests as writeTo so the size agrees with the output.
                int computeSerializedSize = super.computeSerializedSize();

                if (status!=0)
                {
                    computeSerializedSize+= ProtoWriter.computeInt32Size( 1, status);
                }
                if (!desc.equals(""))
                {
                    computeSerializedSize+= ProtoWriter.computeStringSize( 2, desc);
                }
                return computeSerializedSize;
            }
            @Override
            public Response mergeFrom(final ProtoReader input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }

                    switch (tag) {
                        // 8 is field 1 varint and 18 is field 2 string; later occurrences
                        // overwrite earlier ones.
                        case 8:
                            status= input.readInt32();
                            break;
                        case 18:
                            desc= input.readString();
                            break;
                        default:
                            // Unknown tags are skipped; parsing stops early only if skipField
                            // returns false.
                            if (ProtoUtil.skipField(input, tag)) {
                                continue;
                            }
                            return this;
                    }
                }
            }
            public static Response parseFrom(final byte[] data) throws ProtoException {
                return ChartLayer.mergeFrom(new Response(), data);
            }

            public static Response parseFrom(final ProtoReader input) throws IOException {
                return new Response().mergeFrom(input);
            }
        }

        /**
         * Same lazily built shared empty array as in the other classes.
         */
        private static volatile Report[] _emptyArray;
        public static Report[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (WebBridgeHelper.LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Report[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Report() {
            clear();
        }
        public Report clear() {

            cachedSize=-1;
            return this;
        }

        @Override
        public Report mergeFrom(ProtoReader input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (!ProtoUtil.skipField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh instance through ChartLayer's helper.
         */
        public static Report parseFrom(final byte[] data) throws ProtoException {
            return ChartLayer.mergeFrom(new Report(), data);
        }

        /**
         * A fresh instance keeps earlier parses from merging into the result.
         */
        public static Report parseFrom(final ProtoReader input) throws IOException {
            return new Report().mergeFrom(input);
        }
    }
}
