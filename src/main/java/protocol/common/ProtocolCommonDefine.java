/*
 * Encodes, decodes and builds five protocol buffer message types of the protocol.common package:
 * Client_Route_Info, Client_Online_Info (which nests a Client_Route_Info), UserInfo, Login_Token
 * (which nests a UserInfo) and MessageInfo. Each type comes as an immutable message class, a
 * mutable Builder and an OrBuilder interface that both implement. Bytes enter through the static
 * PARSER, which runs a private constructor that reads tags one by one and sets a presence bit for
 * each known field. Builders collect values with their own presence bits, and buildPartial copies
 * them into a new message. A static initializer at the end builds the file descriptor and the
 * per-type field accessor tables that the library's reflection relies on.
 */
package protocol.common;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

/**
 * Holder class only. The private constructor below stops instances, and the static descriptor
 * fields near the end are set by this class's static initializer. The nested message classes reach
 * that initializer through their getDescriptor methods.
 */
public final class ProtocolCommonDefine {
    private ProtocolCommonDefine() {}

    /**
     * The body is empty, so the registry passed in comes back unchanged. Callers can still pass it
     * to the parseFrom overloads that take a registry.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
    }

    /**
     * Read-only view shared by Client_Route_Info and its Builder, so a method can take either one.
     * Each field has a has/get pair, and the has method reports the presence bit, not whether the
     * value is non-zero.
     */
    public interface Client_Route_InfoOrBuilder
            extends MessageOrBuilder {

        /**
         * <code>required uint64 user_id = 1;</code>
         */
        boolean hasUserId();

        /**
         * <code>required uint64 user_id = 1;</code>
         */
        long getUserId();

        /**
         * <code>required uint32 user_type = 2;</code>
         */
        boolean hasUserType();

        /**
         * <code>required uint32 user_type = 2;</code>
         */
        int getUserType();

        /**
         * <code>required uint32 agent_id = 3;</code>
         */
        boolean hasAgentId();

        /**
         * <code>required uint32 agent_id = 3;</code>
         */
        int getAgentId();

        /**
         * <code>required uint32 gate_id = 4;</code>
         */
        boolean hasGateId();

        /**
         * <code>required uint32 gate_id = 4;</code>
         */
        int getGateId();

        /**
         * <code>optional uint32 session = 5;</code>
         */
        boolean hasSession();

        /**
         * <code>optional uint32 session = 5;</code>
         */
        int getSession();
    }

    /**
     * Protobuf type {@code protocol.common.Client_Route_Info}
     */
    public static final class Client_Route_Info extends
            GeneratedMessage
            implements Client_Route_InfoOrBuilder {

        /**
         * Used by Builder.buildPartial. Only the unknown fields are taken here; buildPartial
         * copies the field values and presence bits into the new object right after this returns.
         */
        private Client_Route_Info(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only by the static block at the end of this class to make the shared default
         * instance. It starts with an empty unknown-field set, and that block calls initFields
         * straight after.
         */
        private Client_Route_Info(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Shared empty instance with no presence bits set. mergeFrom and the nested-merge logic
         * compare against it by identity (==), so it must stay a single object.
         */
        private static final Client_Route_Info defaultInstance;

        public static Client_Route_Info getDefaultInstance() {
            return defaultInstance;
        }

        public Client_Route_Info getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Holds every tag the parsing switch does not match. writeTo appends these after the known
         * fields, so re-serializing keeps data this class does not understand.
         */
        private final UnknownFieldSet unknownFields;

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Parsing constructor, reached only through PARSER.parsePartialFrom. It reads tags until
         * end of input and does not check required fields; the parseFrom wrappers and build() do
         * that.
         */
        private Client_Route_Info(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Sets the default values first, so every field that never appears in the input keeps
            // 0 and its presence bit stays clear.
            initFields();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                // Loops one field per pass. A field number that appears twice is simply read
                // again, so the last occurrence wins for these scalar fields.
                while (!done) {
                    // readTag returns 0 when the input is used up, which the case 0 branch below
                    // turns into the end of the loop.
                    int tag = input.readTag();
                    // Each tag is the field number shifted left by three, OR'd with the wire type
                    // (0 for varint, 2 for length-delimited). Java matches cases by value, so the
                    // default branch placed first does not shadow the numbered cases.
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Unmatched tags are skipped into the unknown-field builder.
                            // parseUnknownField returns false on an end-group tag, which also ends
                            // the loop.
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 8 = (1 << 3) | 0, the varint-encoded user_id. The value is read as
                        // uint64 into a signed long.
                        case 8: {
                            bitField0_ |= 0x00000001;
                            userId_ = input.readUInt64();
                            break;
                        }
                        // Tag 16 = (2 << 3) | 0, user_type as a varint.
                        case 16: {
                            bitField0_ |= 0x00000002;
                            userType_ = input.readUInt32();
                            break;
                        }
                        // Tag 24 = (3 << 3) | 0, agent_id as a varint.
                        case 24: {
                            bitField0_ |= 0x00000004;
                            agentId_ = input.readUInt32();
                            break;
                        }
                        // Tag 32 = (4 << 3) | 0, gate_id as a varint.
                        case 32: {
                            bitField0_ |= 0x00000008;
                            gateId_ = input.readUInt32();
                            break;
                        }
                        // Tag 40 = (5 << 3) | 0, the optional session field, bit 0x10.
                        case 40: {
                            bitField0_ |= 0x00000010;
                            session_ = input.readUInt32();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches this half-filled object to the exception, so Builder.mergeFrom can
                // recover the fields that were read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Any other I/O failure is rewrapped as InvalidProtocolBufferException with the
                // partial message attached, so callers see one exception type.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure alike, so even an unfinished message carries the
                // unknown fields gathered so far.
                this.unknownFields = unknownFields.build();
                // Base-class step that ends parsing. Being in finally, it also runs when parsing
                // fails.
                makeExtensionsImmutable();
            }
        }
        /**
         * Reads a static field of ProtocolCommonDefine. That read triggers the outer class's
         * static initializer, so the descriptor is built before it is returned.
         */
        public static final Descriptors.Descriptor
        getDescriptor() {
            return ProtocolCommonDefine.internal_static_protocol_common_Client_Route_Info_descriptor;
        }

        /**
         * ensureFieldAccessorsInitialized binds the accessor names registered for this type
         * ("UserId", "UserType" and so on) to the methods of the message and builder classes on
         * first use. Reflective calls such as getField go through this table.
         */
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return ProtocolCommonDefine.internal_static_protocol_common_Client_Route_Info_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Client_Route_Info.class, Client_Route_Info.Builder.class);
        }

        /**
         * Every static parseFrom and parseDelimitedFrom below delegates here. parsePartialFrom
         * skips the required-field check, while AbstractParser's parseFrom variants run it and
         * throw if a required field is missing.
         */
        public static Parser<Client_Route_Info> PARSER =
                new AbstractParser<Client_Route_Info>() {
                    @Override
                    public Client_Route_Info parsePartialFrom(CodedInputStream input,
                                                              ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new Client_Route_Info(input, extensionRegistry);
                    }
                };

        /**
         * Returns the same shared PARSER object that the static parseFrom methods use.
         */
        @Override
        public Parser<Client_Route_Info> getParserForType() {
            return PARSER;
        }

        /**
         * Presence bits for the message: 0x01 user_id, 0x02 user_type, 0x04 agent_id, 0x08
         * gate_id, 0x10 session. For example, a message holding only user_id and gate_id has 0x01
         * | 0x08 = 0x09.
         */
        private int bitField0_;

        /**
         * Field numbers that match the parsing tags: shifting 1 left by three gives the tag 8 used
         * above.
         */
        public static final int USER_ID_FIELD_NUMBER = 1;
        private long userId_;

        /**
         * <code>required uint64 user_id = 1;</code>
         */
        public boolean hasUserId() {
            // Tests bit 0x01. After parsing, it is true only if tag 8 was present in the input,
            // even if the value read was 0.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * <code>required uint64 user_id = 1;</code>
         */
        public long getUserId() {
            // The uint64 arrives in a signed long, so values of 2^63 or more read back negative.
            // Long.toUnsignedString shows the unsigned number.
            return userId_;
        }

        public static final int USER_TYPE_FIELD_NUMBER = 2;
        private int userType_;

        /**
         * <code>required uint32 user_type = 2;</code>
         */
        public boolean hasUserType() {
            // Tests bit 0x02, which the parser sets on tag 16.
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * <code>required uint32 user_type = 2;</code>
         */
        public int getUserType() {
            // The uint32 is held in a signed int, so values of 2^31 or more appear negative.
            // Integer.toUnsignedLong recovers the unsigned value.
            return userType_;
        }

        public static final int AGENT_ID_FIELD_NUMBER = 3;
        private int agentId_;

        /**
         * <code>required uint32 agent_id = 3;</code>
         */
        public boolean hasAgentId() {
            // Tests bit 0x04, which the parser sets on tag 24.
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * <code>required uint32 agent_id = 3;</code>
         */
        public int getAgentId() {
            return agentId_;
        }

        public static final int GATE_ID_FIELD_NUMBER = 4;
        private int gateId_;

        /**
         * <code>required uint32 gate_id = 4;</code>
         */
        public boolean hasGateId() {
            // Tests bit 0x08, which the parser sets on tag 32.
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        /**
         * <code>required uint32 gate_id = 4;</code>
         */
        public int getGateId() {
            return gateId_;
        }

        public static final int SESSION_FIELD_NUMBER = 5;
        private int session_;

        /**
         * <code>optional uint32 session = 5;</code>
         */
        public boolean hasSession() {
            // Tests bit 0x10. session is the one optional field of this type, so isInitialized
            // does not look at this bit.
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        /**
         * <code>optional uint32 session = 5;</code>
         */
        public int getSession() {
            return session_;
        }

        /**
         * Zeroes every value. It is called by the parsing constructor and the default-instance
         * setup; messages made by buildPartial get their values copied from the builder instead.
         */
        private void initFields() {
            userId_ = 0L;
            userType_ = 0;
            agentId_ = 0;
            gateId_ = 0;
            session_ = 0;
        }

        /**
         * Cached result of isInitialized: -1 not yet computed, 0 false, 1 true. The cache holds
         * because the message does not change once it is handed out.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Returns false at the first missing required field (user_id, user_type, agent_id,
         * gate_id, in that order) and caches the answer. For example, bytes holding only tags 8
         * and 16 give bits 0x03, so hasAgentId fails and 0 is cached.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            if (!hasUserId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasUserType()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasAgentId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasGateId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes only fields whose presence bit is set, in field-number order, then the unknown
         * fields. A field set to 0 is still written if its bit is on.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Fills the memoized size before any bytes go out. The result is not needed here, but
            // the call makes later size requests cheap.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt64(1, userId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeUInt32(2, userType_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeUInt32(3, agentId_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeUInt32(4, gateId_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeUInt32(5, session_);
            }
            getUnknownFields().writeTo(output);
        }

        /**
         * -1 marks that the size has not been computed yet. Any real size is zero or more, so the
         * sentinel cannot clash with a result.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Adds up the encoded size of each present field plus the unknown fields, then caches the
         * total. Example: user_id = 300 costs 1 tag byte plus 2 varint bytes (0xAC 0x02) = 3;
         * user_type, agent_id and gate_id set to 1 cost 2 each; without session the total is 9.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeUInt64Size(1, userId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeUInt32Size(2, userType_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeUInt32Size(3, agentId_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeUInt32Size(4, gateId_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeUInt32Size(5, session_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Fixed Java serialization version for this class.
         */
        private static final long serialVersionUID = 0L;

        /**
         * Hands Java serialization off to the base class's replacement object instead of writing
         * these fields directly.
         */
        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Parses a whole ByteString. It throws InvalidProtocolBufferException if the bytes are
         * malformed or a required field is missing.
         */
        public static Client_Route_Info parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * Same as the version above. The registry is passed on to parseUnknownField through
         * PARSER.
         */
        public static Client_Route_Info parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Parses a complete byte array with the same required-field check as the ByteString
         * version.
         */
        public static Client_Route_Info parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Client_Route_Info parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Reads the stream to its end as one message, so a stream holding several messages needs
         * parseDelimitedFrom instead.
         */
        public static Client_Route_Info parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static Client_Route_Info parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix, then exactly that many bytes. At a clean end of stream it
         * returns null instead of throwing, which callers reading in a loop need to check.
         */
        public static Client_Route_Info parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static Client_Route_Info parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        /**
         * For callers that already hold a CodedInputStream, for example while decoding several
         * messages from one buffer.
         */
        public static Client_Route_Info parseFrom(CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static Client_Route_Info parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Starts an empty builder with no parent, so its changes notify nobody.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies only the fields set in prototype, plus its unknown fields, through the typed
         * mergeFrom.
         */
        public static Builder newBuilder(Client_Route_Info prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Gives an editable copy; changes to it do not touch this immutable message.
         */
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Called by the base class when this type is edited as a nested field, so that builder
         * edits notify the parent builder through onChanged.
         */
        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Protobuf type {@code protocol.common.Client_Route_Info}
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder>
                implements Client_Route_InfoOrBuilder {
            /**
             * Same descriptor as the message class's getDescriptor, exposed on the builder for
             * reflective use.
             */
            public static final Descriptors.Descriptor
            getDescriptor() {
                return ProtocolCommonDefine.internal_static_protocol_common_Client_Route_Info_descriptor;
            }

            /**
             * Uses the same accessor table as the message class, keyed with both classes.
             */
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return ProtocolCommonDefine.internal_static_protocol_common_Client_Route_Info_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                Client_Route_Info.class, Client_Route_Info.Builder.class);
            }

            /**
             * Private; outside code gets builders through Client_Route_Info.newBuilder or
             * toBuilder.
             */
            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Builder tied to a parent builder; the parent is told through onChanged whenever this
             * builder changes.
             */
            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                }
            }

            /**
             * Factory used by newBuilder.
             */
            private static Builder create() {
                return new Builder();
            }

            /**
             * super.clear resets the base-class state such as unknown fields; then every value
             * returns to 0 and every presence bit is cleared, so isInitialized turns false.
             */
            public Builder clear() {
                super.clear();
                userId_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000001);
                userType_ = 0;
                bitField0_ = (bitField0_ & ~0x00000002);
                agentId_ = 0;
                bitField0_ = (bitField0_ & ~0x00000004);
                gateId_ = 0;
                bitField0_ = (bitField0_ & ~0x00000008);
                session_ = 0;
                bitField0_ = (bitField0_ & ~0x00000010);
                return this;
            }

            /**
             * Takes a snapshot with buildPartial and merges it into a fresh, parentless builder.
             * Unset fields stay unset in the copy because mergeFrom copies only present ones.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return ProtocolCommonDefine.internal_static_protocol_common_Client_Route_Info_descriptor;
            }

            /**
             * Returns the shared default message, not a builder.
             */
            public Client_Route_Info getDefaultInstanceForType() {
                return Client_Route_Info.getDefaultInstance();
            }

            /**
             * Builds first, then checks required fields. If user_id, user_type, agent_id or
             * gate_id lacks its bit, it throws UninitializedMessageException; session may be
             * absent.
             */
            public Client_Route_Info build() {
                Client_Route_Info result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies every value across, but copies a presence bit only if it is set here. Since
             * the values are primitives, later setter calls on this builder do not change the
             * returned message.
             */
            public Client_Route_Info buildPartial() {
                Client_Route_Info result = new Client_Route_Info(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.userId_ = userId_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.userType_ = userType_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.agentId_ = agentId_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.gateId_ = gateId_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.session_ = session_;
                // The message's presence bits are set once, after all values are copied.
                result.bitField0_ = to_bitField0_;
                // Base-class hook run after each build.
                onBuilt();
                return result;
            }

            /**
             * A Client_Route_Info takes the fast typed path below; any other Message goes to the
             * base class, which merges field by field through the descriptor.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof Client_Route_Info) {
                    return mergeFrom((Client_Route_Info) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Fields present in other overwrite the values here, and absent ones leave the current
             * values alone. Example: a builder with user_id 7 and gate_id 3, merged with other
             * holding only gate_id 9, ends with user_id 7 and gate_id 9.
             */
            public Builder mergeFrom(Client_Route_Info other) {
                // Identity check: merging the shared default instance changes nothing, so the
                // method returns at once.
                if (other == Client_Route_Info.getDefaultInstance()) {
                    return this;
                }
                if (other.hasUserId()) {
                    setUserId(other.getUserId());
                }
                if (other.hasUserType()) {
                    setUserType(other.getUserType());
                }
                if (other.hasAgentId()) {
                    setAgentId(other.getAgentId());
                }
                if (other.hasGateId()) {
                    setGateId(other.getGateId());
                }
                if (other.hasSession()) {
                    setSession(other.getSession());
                }
                // Unknown fields from other are combined with this builder's own set rather than
                // replacing it.
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Same required-field rule as the message, but not cached, because a builder keeps
             * changing.
             */
            public final boolean isInitialized() {
                if (!hasUserId()) {

                    return false;
                }
                if (!hasUserType()) {

                    return false;
                }
                if (!hasAgentId()) {

                    return false;
                }
                if (!hasGateId()) {

                    return false;
                }
                return true;
            }

            /**
             * Parses without the required-field check and merges the result. On a parse error, the
             * partly read message from the exception is still merged in the finally block before
             * the exception propagates, so this builder keeps the fields read before the failure.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Client_Route_Info parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Client_Route_Info) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * The builder's own presence bits, with the same layout as the message's bitField0_;
             * buildPartial copies them across.
             */
            private int bitField0_;

            private long userId_;

            /**
             * <code>required uint64 user_id = 1;</code>
             */
            public boolean hasUserId() {
                // Reads this builder's bit 0x01, not any built message's.
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * <code>required uint64 user_id = 1;</code>
             */
            public long getUserId() {
                return userId_;
            }

            /**
             * <code>required uint64 user_id = 1;</code>
             */
            public Builder setUserId(long value) {
                // Sets the presence bit and the value, then onChanged tells a parent builder, if
                // there is one, that the content changed. Returns this for chaining.
                bitField0_ |= 0x00000001;
                userId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required uint64 user_id = 1;</code>
             */
            public Builder clearUserId() {
                // Clears bit 0x01 and restores 0, so a later build() fails the required check
                // until setUserId is called again.
                bitField0_ = (bitField0_ & ~0x00000001);
                userId_ = 0L;
                onChanged();
                return this;
            }

            private int userType_;

            /**
             * <code>required uint32 user_type = 2;</code>
             */
            public boolean hasUserType() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * <code>required uint32 user_type = 2;</code>
             */
            public int getUserType() {
                return userType_;
            }

            /**
             * <code>required uint32 user_type = 2;</code>
             */
            public Builder setUserType(int value) {
                // Sets bit 0x02. Any int is accepted, and a negative value is written as a large
                // unsigned varint.
                bitField0_ |= 0x00000002;
                userType_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required uint32 user_type = 2;</code>
             */
            public Builder clearUserType() {
                // Clears bit 0x02 and zeroes the value.
                bitField0_ = (bitField0_ & ~0x00000002);
                userType_ = 0;
                onChanged();
                return this;
            }

            private int agentId_;

            /**
             * <code>required uint32 agent_id = 3;</code>
             */
            public boolean hasAgentId() {
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            /**
             * <code>required uint32 agent_id = 3;</code>
             */
            public int getAgentId() {
                return agentId_;
            }

            /**
             * <code>required uint32 agent_id = 3;</code>
             */
            public Builder setAgentId(int value) {
                // Sets bit 0x04 and stores the value.
                bitField0_ |= 0x00000004;
                agentId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required uint32 agent_id = 3;</code>
             */
            public Builder clearAgentId() {
                // Clears bit 0x04 and zeroes agent_id.
                bitField0_ = (bitField0_ & ~0x00000004);
                agentId_ = 0;
                onChanged();
                return this;
            }

            private int gateId_;

            /**
             * <code>required uint32 gate_id = 4;</code>
             */
            public boolean hasGateId() {
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            /**
             * <code>required uint32 gate_id = 4;</code>
             */
            public int getGateId() {
                return gateId_;
            }

            /**
             * <code>required uint32 gate_id = 4;</code>
             */
            public Builder setGateId(int value) {
                // Sets bit 0x08 and stores gate_id.
                bitField0_ |= 0x00000008;
                gateId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required uint32 gate_id = 4;</code>
             */
            public Builder clearGateId() {
                // Clears bit 0x08 and zeroes gate_id.
                bitField0_ = (bitField0_ & ~0x00000008);
                gateId_ = 0;
                onChanged();
                return this;
            }

            private int session_;

            /**
             * <code>optional uint32 session = 5;</code>
             */
            public boolean hasSession() {
                // Bit 0x10 is optional, so build() succeeds whether or not this is true.
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            /**
             * <code>optional uint32 session = 5;</code>
             */
            public int getSession() {
                return session_;
            }

            /**
             * <code>optional uint32 session = 5;</code>
             */
            public Builder setSession(int value) {
                // Sets bit 0x10, so session is written by writeTo even when the value is 0.
                bitField0_ |= 0x00000010;
                session_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional uint32 session = 5;</code>
             */
            public Builder clearSession() {
                // Clears bit 0x10; writeTo then leaves session out entirely.
                bitField0_ = (bitField0_ & ~0x00000010);
                session_ = 0;
                onChanged();
                return this;
            }
        }

        static {
            // Runs once at class load. The default instance has no presence bits set, so it
            // reports false from isInitialized.
            defaultInstance = new Client_Route_Info(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Read-only view for Client_Online_Info and its Builder. getRouteInfoOrBuilder lets a caller
     * read the nested fields from a builder without building them.
     */
    public interface Client_Online_InfoOrBuilder
            extends MessageOrBuilder {

        /**
         * <code>required .protocol.common.Client_Route_Info route_info = 1;</code>
         */
        boolean hasRouteInfo();

        /**
         * <code>required .protocol.common.Client_Route_Info route_info = 1;</code>
         */
        Client_Route_Info getRouteInfo();

        /**
         * <code>required .protocol.common.Client_Route_Info route_info = 1;</code>
         */
        Client_Route_InfoOrBuilder getRouteInfoOrBuilder();

        /**
         * <code>required uint32 status = 2;</code>
         */
        boolean hasStatus();

        /**
         * <code>required uint32 status = 2;</code>
         */
        int getStatus();

        /**
         * <code>required uint32 login_time = 3;</code>
         */
        boolean hasLoginTime();

        /**
         * <code>required uint32 login_time = 3;</code>
         */
        int getLoginTime();
    }

    /**
     * Protobuf type {@code protocol.common.Client_Online_Info}
     */
    public static final class Client_Online_Info extends
            GeneratedMessage
            implements Client_Online_InfoOrBuilder {

        /**
         * Used by buildPartial; the field values, including the nested route info, are copied in
         * afterwards.
         */
        private Client_Online_Info(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only for the default instance; the class's static block follows this with
         * initFields.
         */
        private Client_Online_Info(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Single shared empty instance, compared by identity in Builder.mergeFrom.
         */
        private static final Client_Online_Info defaultInstance;

        public static Client_Online_Info getDefaultInstance() {
            return defaultInstance;
        }

        public Client_Online_Info getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Tags other than 10, 16 and 24 are kept here and written back after the known fields.
         */
        private final UnknownFieldSet unknownFields;

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Parses route_info, status and login_time from the stream without checking required
         * fields, including those of the nested message.
         */
        private Client_Online_Info(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Puts the default route info in place, so getRouteInfo returns an empty message
            // rather than null when tag 10 never appears.
            initFields();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 = (1 << 3) | 2, the length-delimited nested route_info. If it was
                        // already read once, the earlier value is turned into a builder so the new
                        // one is merged on top, not swapped in. Example: a first copy with user_id
                        // 5 and a second with gate_id 2 combine into one with both.
                        case 10: {
                            Client_Route_Info.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                subBuilder = routeInfo_.toBuilder();
                            }
                            // readMessage reads the length prefix and then parses exactly that
                            // many bytes with Client_Route_Info's parser.
                            routeInfo_ = input.readMessage(Client_Route_Info.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(routeInfo_);
                                // buildPartial, not build, so a nested message lacking required
                                // fields is accepted here; isInitialized catches it later.
                                routeInfo_ = subBuilder.buildPartial();
                            }
                            // The bit is set only after the nested read returns, so an exception
                            // leaves it clear if this was the first occurrence.
                            bitField0_ |= 0x00000001;
                            break;
                        }
                        // Tag 16 = (2 << 3) | 0, status as a uint32 varint.
                        case 16: {
                            bitField0_ |= 0x00000002;
                            status_ = input.readUInt32();
                            break;
                        }
                        // Tag 24 = (3 << 3) | 0, login_time as a uint32 varint.
                        case 24: {
                            bitField0_ |= 0x00000004;
                            loginTime_ = input.readUInt32();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partially read message so Builder.mergeFrom can keep what was read.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Converts other I/O errors into InvalidProtocolBufferException with the partial
                // message attached.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Builds the unknown-field set even when parsing failed, keeping the partial
                // message consistent.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        public static final Descriptors.Descriptor
        getDescriptor() {
            // Reading this outer static triggers ProtocolCommonDefine's static initializer, which
            // builds the descriptor.
            return ProtocolCommonDefine.internal_static_protocol_common_Client_Online_Info_descriptor;
        }

        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Binds the names "RouteInfo", "Status" and "LoginTime" to this class's methods on
            // first reflective use.
            return ProtocolCommonDefine.internal_static_protocol_common_Client_Online_Info_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Client_Online_Info.class, Client_Online_Info.Builder.class);
        }

        /**
         * Entry point for all the static parse methods. parsePartialFrom skips required checks,
         * while the parseFrom variants apply them, including for the nested route info.
         */
        public static Parser<Client_Online_Info> PARSER =
                new AbstractParser<Client_Online_Info>() {
                    @Override
                    public Client_Online_Info parsePartialFrom(CodedInputStream input,
                                                               ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new Client_Online_Info(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<Client_Online_Info> getParserForType() {
            return PARSER;
        }

        /**
         * Presence bits: 0x01 route_info, 0x02 status, 0x04 login_time.
         */
        private int bitField0_;

        public static final int ROUTE_INFO_FIELD_NUMBER = 1;
        private Client_Route_Info routeInfo_;

        /**
         * <code>required .protocol.common.Client_Route_Info route_info = 1;</code>
         */
        public boolean hasRouteInfo() {
            // True only when tag 10 appeared, or the builder's route_info was set.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * <code>required .protocol.common.Client_Route_Info route_info = 1;</code>
         */
        public Client_Route_Info getRouteInfo() {
            // For a parsed message without tag 10 this is the default Client_Route_Info, so
            // callers should check hasRouteInfo before trusting its values.
            return routeInfo_;
        }

        /**
         * <code>required .protocol.common.Client_Route_Info route_info = 1;</code>
         */
        public Client_Route_InfoOrBuilder getRouteInfoOrBuilder() {
            // The message itself serves as the OrBuilder view, since an immutable message has no
            // separate builder.
            return routeInfo_;
        }

        public static final int STATUS_FIELD_NUMBER = 2;
        private int status_;

        /**
         * <code>required uint32 status = 2;</code>
         */
        public boolean hasStatus() {
            // Tests bit 0x02, set by tag 16 during parsing.
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * <code>required uint32 status = 2;</code>
         */
        public int getStatus() {
            // Unsigned 32-bit value in a signed int; values of 2^31 or more appear negative.
            return status_;
        }

        public static final int LOGIN_TIME_FIELD_NUMBER = 3;
        private int loginTime_;

        /**
         * <code>required uint32 login_time = 3;</code>
         */
        public boolean hasLoginTime() {
            // Tests bit 0x04, set by tag 24.
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * <code>required uint32 login_time = 3;</code>
         */
        public int getLoginTime() {
            // Unsigned 32-bit value held in an int; Integer.toUnsignedLong gives the unsigned
            // reading.
            return loginTime_;
        }

        /**
         * Defaults: the shared empty route info and zeros for both scalars.
         */
        private void initFields() {
            routeInfo_ = Client_Route_Info.getDefaultInstance();
            status_ = 0;
            loginTime_ = 0;
        }

        /**
         * Tri-state cache for isInitialized: -1 unknown, 0 false, 1 true.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * All three fields must be present, and the nested route info must itself pass its own
         * required-field check. Example: route_info holding only user_id passes hasRouteInfo but
         * fails the nested check, so 0 is cached.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            if (!hasRouteInfo()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasStatus()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasLoginTime()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!getRouteInfo().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * writeMessage emits tag 10, the nested message's size as a varint, then its bytes. The
         * nested size comes from its own memoized getSerializedSize.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Computes and caches sizes for this message and the nested one before any output is
            // written.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeMessage(1, routeInfo_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeUInt32(2, status_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeUInt32(3, loginTime_);
            }
            getUnknownFields().writeTo(output);
        }

        /**
         * -1 means the size has not been computed yet.
         */
        private int memoizedSerializedSize = -1;

        /**
         * computeMessageSize counts the tag, the length varint and the nested body. Example: a
         * 9-byte route info costs 1 + 1 + 9 = 11, status 1 costs 2, login_time 200 costs 1 + 2 =
         * 3, giving 16.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeMessageSize(1, routeInfo_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeUInt32Size(2, status_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeUInt32Size(3, loginTime_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Fixed Java serialization version.
         */
        private static final long serialVersionUID = 0L;

        /**
         * Java serialization goes through the base class's replacement object.
         */
        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Rejects malformed input and input missing a required field, nested ones included, with
         * InvalidProtocolBufferException.
         */
        public static Client_Online_Info parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Client_Online_Info parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Same checks as the ByteString overload, applied to a byte array.
         */
        public static Client_Online_Info parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Client_Online_Info parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Consumes the whole stream as one Client_Online_Info.
         */
        public static Client_Online_Info parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static Client_Online_Info parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads one length-prefixed message; returns null at a clean end of stream.
         */
        public static Client_Online_Info parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static Client_Online_Info parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        /**
         * Parses from an existing CodedInputStream, leaving the stream positioned after the
         * message.
         */
        public static Client_Online_Info parseFrom(CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static Client_Online_Info parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Empty, parentless builder.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies the set fields of prototype; its route info is merged through mergeRouteInfo.
         */
        public static Builder newBuilder(Client_Online_Info prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Editable copy of this message.
         */
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Parent-linked builder, used when this type is edited as a nested field of another
         * builder.
         */
        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Protobuf type {@code protocol.common.Client_Online_Info}
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder>
                implements Client_Online_InfoOrBuilder {
            /**
             * Same descriptor as the message class exposes.
             */
            public static final Descriptors.Descriptor
            getDescriptor() {
                return ProtocolCommonDefine.internal_static_protocol_common_Client_Online_Info_descriptor;
            }

            /**
             * Same accessor table, bound to the message and builder classes.
             */
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return ProtocolCommonDefine.internal_static_protocol_common_Client_Online_Info_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                Client_Online_Info.class, Client_Online_Info.Builder.class);
            }

            /**
             * Private; use newBuilder or toBuilder.
             */
            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Builder that reports its changes to a parent.
             */
            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * When the base class's alwaysUseFieldBuilders flag is on, the nested field builder is
             * created at once instead of on first request.
             */
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                    // Switches route_info to field-builder mode right away, which nulls the plain
                    // routeInfo_ field.
                    getRouteInfoFieldBuilder();
                }
            }

            /**
             * Factory used by newBuilder.
             */
            private static Builder create() {
                return new Builder();
            }

            /**
             * In field-builder mode the nested builder is cleared in place, so a
             * Client_Route_Info.Builder obtained earlier through getRouteInfoBuilder stays linked;
             * otherwise the plain field goes back to the default instance.
             */
            public Builder clear() {
                super.clear();
                if (routeInfoBuilder_ == null) {
                    routeInfo_ = Client_Route_Info.getDefaultInstance();
                } else {
                    routeInfoBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000001);
                status_ = 0;
                bitField0_ = (bitField0_ & ~0x00000002);
                loginTime_ = 0;
                bitField0_ = (bitField0_ & ~0x00000004);
                return this;
            }

            /**
             * Snapshot via buildPartial copied into a fresh, parentless builder.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return ProtocolCommonDefine.internal_static_protocol_common_Client_Online_Info_descriptor;
            }

            /**
             * Shared default Client_Online_Info.
             */
            public Client_Online_Info getDefaultInstanceForType() {
                return Client_Online_Info.getDefaultInstance();
            }

            /**
             * Throws UninitializedMessageException if route_info, status or login_time is missing,
             * or the nested route info lacks its required fields.
             */
            public Client_Online_Info build() {
                Client_Online_Info result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies the scalars, plus the route info from whichever side is active: the plain
             * field or the nested field builder.
             */
            public Client_Online_Info buildPartial() {
                Client_Online_Info result = new Client_Online_Info(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                if (routeInfoBuilder_ == null) {
                    result.routeInfo_ = routeInfo_;
                } else {
                    // Takes the current value from the field builder, so edits made through
                    // getRouteInfoBuilder appear in the result.
                    result.routeInfo_ = routeInfoBuilder_.build();
                }
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.status_ = status_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.loginTime_ = loginTime_;
                // Presence bits are assigned once, after every value is copied.
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            /**
             * Typed fast path for Client_Online_Info; other Message types go to the base class's
             * reflective merge.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof Client_Online_Info) {
                    return mergeFrom((Client_Online_Info) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * route_info is merged field by field into any existing value rather than replaced,
             * while status and login_time are overwritten when present in other.
             */
            public Builder mergeFrom(Client_Online_Info other) {
                // Merging the shared default instance is a no-op.
                if (other == Client_Online_Info.getDefaultInstance()) {
                    return this;
                }
                if (other.hasRouteInfo()) {
                    mergeRouteInfo(other.getRouteInfo());
                }
                if (other.hasStatus()) {
                    setStatus(other.getStatus());
                }
                if (other.hasLoginTime()) {
                    setLoginTime(other.getLoginTime());
                }
                // Combines other's unknown fields with this builder's set.
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Not cached; it also runs the nested route info's own check, reading from whichever
             * side is active.
             */
            public final boolean isInitialized() {
                if (!hasRouteInfo()) {

                    return false;
                }
                if (!hasStatus()) {

                    return false;
                }
                if (!hasLoginTime()) {

                    return false;
                }
                if (!getRouteInfo().isInitialized()) {

                    return false;
                }
                return true;
            }

            /**
             * Parses leniently and merges. On error, the fields read before the failure are merged
             * before the exception is rethrown.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Client_Online_Info parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Client_Online_Info) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Builder presence bits, same layout as the message's.
             */
            private int bitField0_;

            /**
             * Plain-field storage, used until getRouteInfoFieldBuilder runs. From then on it is
             * null and routeInfoBuilder_ holds the value, so code here must check which side is
             * active.
             */
            private Client_Route_Info routeInfo_ = Client_Route_Info.getDefaultInstance();
            private SingleFieldBuilder<
                    Client_Route_Info, Client_Route_Info.Builder, Client_Route_InfoOrBuilder> routeInfoBuilder_;

            /**
             * <code>required .protocol.common.Client_Route_Info route_info = 1;</code>
             */
            public boolean hasRouteInfo() {
                // Reads bit 0x01. getRouteInfoBuilder sets it even before any nested field is
                // filled in.
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * <code>required .protocol.common.Client_Route_Info route_info = 1;</code>
             */
            public Client_Route_Info getRouteInfo() {
                // Returns the stored message in plain mode, or the field builder's current message
                // in builder mode.
                if (routeInfoBuilder_ == null) {
                    return routeInfo_;
                } else {
                    return routeInfoBuilder_.getMessage();
                }
            }

            /**
             * <code>required .protocol.common.Client_Route_Info route_info = 1;</code>
             */
            public Builder setRouteInfo(Client_Route_Info value) {
                // In plain mode a null value throws NullPointerException before anything changes.
                // In builder mode the value goes to the field builder instead.
                if (routeInfoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    routeInfo_ = value;
                    onChanged();
                } else {
                    routeInfoBuilder_.setMessage(value);
                }
                // Marks the field present in either mode.
                bitField0_ |= 0x00000001;
                return this;
            }

            /**
             * <code>required .protocol.common.Client_Route_Info route_info = 1;</code>
             */
            public Builder setRouteInfo(
                    Client_Route_Info.Builder builderForValue) {
                // Calls build() on the given builder, so a half-filled Client_Route_Info.Builder
                // throws here. The builder itself is not kept: later edits to it do not reach this
                // object.
                if (routeInfoBuilder_ == null) {
                    routeInfo_ = builderForValue.build();
                    onChanged();
                } else {
                    routeInfoBuilder_.setMessage(builderForValue.build());
                }
                bitField0_ |= 0x00000001;
                return this;
            }

            /**
             * <code>required .protocol.common.Client_Route_Info route_info = 1;</code>
             */
            public Builder mergeRouteInfo(Client_Route_Info value) {
                // Merges when the field is already present and not the shared default; otherwise
                // it just stores value. Example: existing user_id 5 and gate_id 1, merged with
                // gate_id 2 and session 8, gives user_id 5, gate_id 2, session 8.
                if (routeInfoBuilder_ == null) {
                    if (((bitField0_ & 0x00000001) == 0x00000001) &&
                            routeInfo_ != Client_Route_Info.getDefaultInstance()) {
                        // Copies the current value into a temporary builder, because the stored
                        // message is immutable and cannot be merged in place.
                        routeInfo_ =
                                Client_Route_Info.newBuilder(routeInfo_).mergeFrom(value).buildPartial();
                    } else {
                        routeInfo_ = value;
                    }
                    onChanged();
                } else {
                    routeInfoBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x00000001;
                return this;
            }

            /**
             * <code>required .protocol.common.Client_Route_Info route_info = 1;</code>
             */
            public Builder clearRouteInfo() {
                // Resets to the default instance in plain mode, or clears the nested builder in
                // place, then drops the presence bit.
                if (routeInfoBuilder_ == null) {
                    routeInfo_ = Client_Route_Info.getDefaultInstance();
                    onChanged();
                } else {
                    routeInfoBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000001);
                return this;
            }

            /**
             * <code>required .protocol.common.Client_Route_Info route_info = 1;</code>
             */
            public Client_Route_Info.Builder getRouteInfoBuilder() {
                // Marks route_info present and moves the field into builder mode for good; the
                // returned builder is live, and its edits flow into later builds.
                bitField0_ |= 0x00000001;
                onChanged();
                return getRouteInfoFieldBuilder().getBuilder();
            }

            /**
             * <code>required .protocol.common.Client_Route_Info route_info = 1;</code>
             */
            public Client_Route_InfoOrBuilder getRouteInfoOrBuilder() {
                // Gives the live nested builder's view in builder mode, so reads need no build
                // step.
                if (routeInfoBuilder_ != null) {
                    return routeInfoBuilder_.getMessageOrBuilder();
                } else {
                    return routeInfo_;
                }
            }

            /**
             * <code>required .protocol.common.Client_Route_Info route_info = 1;</code>
             */
            private SingleFieldBuilder<
                    Client_Route_Info, Client_Route_Info.Builder, Client_Route_InfoOrBuilder>
            getRouteInfoFieldBuilder() {
                // Creates the field builder on first call, seeded with the current route info,
                // this builder as parent for change notices, and the current clean flag.
                if (routeInfoBuilder_ == null) {
                    routeInfoBuilder_ = new SingleFieldBuilder<
                            Client_Route_Info, Client_Route_Info.Builder, Client_Route_InfoOrBuilder>(
                            getRouteInfo(),
                            getParentForChildren(),
                            isClean());
                    // Clears the plain field so the field builder is the one holder of the value
                    // from now on.
                    routeInfo_ = null;
                }
                return routeInfoBuilder_;
            }

            private int status_;

            /**
             * <code>required uint32 status = 2;</code>
             */
            public boolean hasStatus() {
                // Reads bit 0x02 of this builder.
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * <code>required uint32 status = 2;</code>
             */
            public int getStatus() {
                return status_;
            }

            /**
             * <code>required uint32 status = 2;</code>
             */
            public Builder setStatus(int value) {
                // Sets bit 0x02 and the value, then notifies any parent.
                bitField0_ |= 0x00000002;
                status_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required uint32 status = 2;</code>
             */
            public Builder clearStatus() {
                // Clears bit 0x02 and zeroes status, so build() fails until it is set again.
                bitField0_ = (bitField0_ & ~0x00000002);
                status_ = 0;
                onChanged();
                return this;
            }

            private int loginTime_;

            /**
             * <code>required uint32 login_time = 3;</code>
             */
            public boolean hasLoginTime() {
                // Reads bit 0x04 of this builder.
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            /**
             * <code>required uint32 login_time = 3;</code>
             */
            public int getLoginTime() {
                return loginTime_;
            }

            /**
             * <code>required uint32 login_time = 3;</code>
             */
            public Builder setLoginTime(int value) {
                // Sets bit 0x04 and stores login_time.
                bitField0_ |= 0x00000004;
                loginTime_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required uint32 login_time = 3;</code>
             */
            public Builder clearLoginTime() {
                // Clears bit 0x04 and zeroes login_time.
                bitField0_ = (bitField0_ & ~0x00000004);
                loginTime_ = 0;
                onChanged();
                return this;
            }
        }

        static {
            // Shared default instance: default nested route info, zero scalars, no presence bits.
            defaultInstance = new Client_Online_Info(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Read-only view for UserInfo and its Builder. Each string field has a String getter, which
     * decodes UTF-8, and a ByteString getter, which returns the raw bytes.
     */
    public interface UserInfoOrBuilder
            extends MessageOrBuilder {

        /**
         * <code>required uint64 user_id = 1;</code>
         */
        boolean hasUserId();

        /**
         * <code>required uint64 user_id = 1;</code>
         */
        long getUserId();

        /**
         * <code>required string user_name = 2;</code>
         */
        boolean hasUserName();

        /**
         * <code>required string user_name = 2;</code>
         */
        String getUserName();

        /**
         * <code>required string user_name = 2;</code>
         */
        ByteString
        getUserNameBytes();

        /**
         * <code>required uint32 user_gender = 3;</code>
         */
        boolean hasUserGender();

        /**
         * <code>required uint32 user_gender = 3;</code>
         */
        int getUserGender();

        /**
         * <code>required string user_nick_name = 4;</code>
         */
        boolean hasUserNickName();

        /**
         * <code>required string user_nick_name = 4;</code>
         */
        String getUserNickName();

        /**
         * <code>required string user_nick_name = 4;</code>
         */
        ByteString
        getUserNickNameBytes();

        /**
         * <code>required string user_email = 5;</code>
         */
        boolean hasUserEmail();

        /**
         * <code>required string user_email = 5;</code>
         */
        String getUserEmail();

        /**
         * <code>required string user_email = 5;</code>
         */
        ByteString
        getUserEmailBytes();

        /**
         * <code>required string user_phone = 6;</code>
         */
        boolean hasUserPhone();

        /**
         * <code>required string user_phone = 6;</code>
         */
        String getUserPhone();

        /**
         * <code>required string user_phone = 6;</code>
         */
        ByteString
        getUserPhoneBytes();

        /**
         * <code>required string user_avatar = 7;</code>
         */
        boolean hasUserAvatar();

        /**
         * <code>required string user_avatar = 7;</code>
         */
        String getUserAvatar();

        /**
         * <code>required string user_avatar = 7;</code>
         */
        ByteString
        getUserAvatarBytes();

        /**
         * <code>required string description = 8;</code>
         */
        boolean hasDescription();

        /**
         * <code>required string description = 8;</code>
         */
        String getDescription();

        /**
         * <code>required string description = 8;</code>
         */
        ByteString
        getDescriptionBytes();

        /**
         * <code>required int32 user_type = 9;</code>
         */
        boolean hasUserType();

        /**
         * <code>required int32 user_type = 9;</code>
         */
        int getUserType();

        /**
         * <code>optional int32 prof_level = 10;</code>
         */
        boolean hasProfLevel();

        /**
         * <code>optional int32 prof_level = 10;</code>
         */
        int getProfLevel();

        /**
         * <code>optional int32 video_num = 11;</code>
         */
        boolean hasVideoNum();

        /**
         * <code>optional int32 video_num = 11;</code>
         */
        int getVideoNum();

        /**
         * <code>optional int32 attention_num = 12;</code>
         */
        boolean hasAttentionNum();

        /**
         * <code>optional int32 attention_num = 12;</code>
         */
        int getAttentionNum();

        /**
         * <code>optional bool is_attention = 13;</code>
         */
        boolean hasIsAttention();

        /**
         * <code>optional bool is_attention = 13;</code>
         */
        boolean getIsAttention();
    }

    /**
     * Protobuf type {@code protocol.common.UserInfo}
     */
    public static final class UserInfo extends
            GeneratedMessage
            implements UserInfoOrBuilder {

        /**
         * Used by buildPartial; takes the unknown fields here, and the values are copied in
         * afterwards.
         */
        private UserInfo(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only for the default instance, whose fields initFields then fills.
         */
        private UserInfo(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Shared empty UserInfo, compared by identity in merges.
         */
        private static final UserInfo defaultInstance;

        public static UserInfo getDefaultInstance() {
            return defaultInstance;
        }

        public UserInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Holds any tag not in the switch below; it is written back after the known fields.
         */
        private final UnknownFieldSet unknownFields;

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Parses all thirteen fields. String fields are stored as raw ByteString, and UTF-8
         * decoding is put off until a String getter is called.
         */
        private UserInfo(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Sets the defaults first: empty strings, zeros and false.
            initFields();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 8 = (1 << 3) | 0, user_id as a uint64 varint.
                        case 8: {
                            bitField0_ |= 0x00000001;
                            userId_ = input.readUInt64();
                            break;
                        }
                        // Tag 18 = (2 << 3) | 2, the length-delimited user_name bytes, stored
                        // without UTF-8 checking.
                        case 18: {
                            bitField0_ |= 0x00000002;
                            userName_ = input.readBytes();
                            break;
                        }
                        // Tag 24 = (3 << 3) | 0, user_gender as a uint32 varint.
                        case 24: {
                            bitField0_ |= 0x00000004;
                            userGender_ = input.readUInt32();
                            break;
                        }
                        // Tag 34 = (4 << 3) | 2, user_nick_name as raw bytes.
                        case 34: {
                            bitField0_ |= 0x00000008;
                            userNickName_ = input.readBytes();
                            break;
                        }
                        // Tag 42 = (5 << 3) | 2, user_email as raw bytes.
                        case 42: {
                            bitField0_ |= 0x00000010;
                            userEmail_ = input.readBytes();
                            break;
                        }
                        // Tag 50 = (6 << 3) | 2, user_phone as raw bytes.
                        case 50: {
                            bitField0_ |= 0x00000020;
                            userPhone_ = input.readBytes();
                            break;
                        }
                        // Tag 58 = (7 << 3) | 2, user_avatar as raw bytes.
                        case 58: {
                            bitField0_ |= 0x00000040;
                            userAvatar_ = input.readBytes();
                            break;
                        }
                        // Tag 66 = (8 << 3) | 2, description as raw bytes.
                        case 66: {
                            bitField0_ |= 0x00000080;
                            description_ = input.readBytes();
                            break;
                        }
                        // Tag 72 = (9 << 3) | 0. user_type is a signed int32, unlike the uint32
                        // user_type of Client_Route_Info.
                        case 72: {
                            bitField0_ |= 0x00000100;
                            userType_ = input.readInt32();
                            break;
                        }
                        // Tag 80 = (10 << 3) | 0, optional prof_level, bit 0x200.
                        case 80: {
                            bitField0_ |= 0x00000200;
                            profLevel_ = input.readInt32();
                            break;
                        }
                        // Tag 88 = (11 << 3) | 0, optional video_num, bit 0x400.
                        case 88: {
                            bitField0_ |= 0x00000400;
                            videoNum_ = input.readInt32();
                            break;
                        }
                        // Tag 96 = (12 << 3) | 0, optional attention_num, bit 0x800.
                        case 96: {
                            bitField0_ |= 0x00000800;
                            attentionNum_ = input.readInt32();
                            break;
                        }
                        // Tag 104 = (13 << 3) | 0, optional is_attention read as a varint bool,
                        // bit 0x1000.
                        case 104: {
                            bitField0_ |= 0x00001000;
                            isAttention_ = input.readBool();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partial message for recovery by Builder.mergeFrom.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O errors become InvalidProtocolBufferException carrying the partial
                // message.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // The unknown-field set is finished even when parsing fails.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        public static final Descriptors.Descriptor
        getDescriptor() {
            // Triggers the outer class's static initializer on first call, then returns the
            // UserInfo descriptor.
            return ProtocolCommonDefine.internal_static_protocol_common_UserInfo_descriptor;
        }

        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Binds the thirteen registered names, from "UserId" to "IsAttention", to this class's
            // methods.
            return ProtocolCommonDefine.internal_static_protocol_common_UserInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            UserInfo.class, UserInfo.Builder.class);
        }

        /**
         * Shared parser behind every static parse method below.
         */
        public static Parser<UserInfo> PARSER =
                new AbstractParser<UserInfo>() {
                    @Override
                    public UserInfo parsePartialFrom(CodedInputStream input,
                                                     ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new UserInfo(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<UserInfo> getParserForType() {
            return PARSER;
        }

        /**
         * Thirteen presence bits, 0x01 for user_id up to 0x1000 for is_attention; each bit is 1
         * shifted left by (field number - 1).
         */
        private int bitField0_;

        public static final int USER_ID_FIELD_NUMBER = 1;
        private long userId_;

        /**
         * <code>required uint64 user_id = 1;</code>
         */
        public boolean hasUserId() {
            // Tests bit 0x01.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * <code>required uint64 user_id = 1;</code>
         */
        public long getUserId() {
            // uint64 held in a signed long; values of 2^63 or more read back negative.
            return userId_;
        }

        public static final int USER_NAME_FIELD_NUMBER = 2;
        /**
         * Holds either a String or a ByteString, whichever form was last produced. The two getters
         * below swap it to the form they return.
         */
        private Object userName_;

        /**
         * <code>required string user_name = 2;</code>
         */
        public boolean hasUserName() {
            // Tests bit 0x02; an empty name still counts as present if the bit is set.
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * <code>required string user_name = 2;</code>
         */
        public String getUserName() {
            // Returns a cached String directly. Otherwise it decodes the bytes, and caches the
            // String only if the bytes were valid UTF-8, so invalid input keeps its original bytes
            // for re-serialization and is decoded again on each call.
            Object ref = userName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    userName_ = s;
                }
                return s;
            }
        }

        /**
         * <code>required string user_name = 2;</code>
         */
        public ByteString
        getUserNameBytes() {
            // Encodes a cached String once and caches the ByteString, which writeTo and
            // getSerializedSize rely on to avoid encoding twice.
            Object ref = userName_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                userName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field number 3, matching tag 24.
         */
        public static final int USER_GENDER_FIELD_NUMBER = 3;
        private int userGender_;

        /**
         * <code>required uint32 user_gender = 3;</code>
         */
        public boolean hasUserGender() {
            // Tests bit 0x04.
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * <code>required uint32 user_gender = 3;</code>
         */
        public int getUserGender() {
            // uint32 held in an int; values of 2^31 or more read negative.
            return userGender_;
        }

        public static final int USER_NICK_NAME_FIELD_NUMBER = 4;
        /**
         * String-or-ByteString holder for user_nick_name, with the same lazy conversion as
         * userName_.
         */
        private Object userNickName_;

        /**
         * <code>required string user_nick_name = 4;</code>
         */
        public boolean hasUserNickName() {
            // Tests bit 0x08.
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        /**
         * <code>required string user_nick_name = 4;</code>
         */
        public String getUserNickName() {
            // Decodes on demand and caches the String only when the bytes are valid UTF-8.
            Object ref = userNickName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    userNickName_ = s;
                }
                return s;
            }
        }

        /**
         * <code>required string user_nick_name = 4;</code>
         */
        public ByteString
        getUserNickNameBytes() {
            // Encodes and caches the byte form for writing.
            Object ref = userNickName_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                userNickName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int USER_EMAIL_FIELD_NUMBER = 5;
        /**
         * String-or-ByteString holder for user_email.
         */
        private Object userEmail_;

        /**
         * <code>required string user_email = 5;</code>
         */
        public boolean hasUserEmail() {
            // Tests bit 0x10.
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        /**
         * <code>required string user_email = 5;</code>
         */
        public String getUserEmail() {
            // Decodes user_email lazily, caching only valid UTF-8.
            Object ref = userEmail_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    userEmail_ = s;
                }
                return s;
            }
        }

        /**
         * <code>required string user_email = 5;</code>
         */
        public ByteString
        getUserEmailBytes() {
            // Converts user_email to bytes and caches them.
            Object ref = userEmail_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                userEmail_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int USER_PHONE_FIELD_NUMBER = 6;
        /**
         * String-or-ByteString holder for user_phone.
         */
        private Object userPhone_;

        /**
         * <code>required string user_phone = 6;</code>
         */
        public boolean hasUserPhone() {
            // Tests bit 0x20.
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        /**
         * <code>required string user_phone = 6;</code>
         */
        public String getUserPhone() {
            // Decodes user_phone lazily; invalid bytes are decoded again on each call instead of
            // cached.
            Object ref = userPhone_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    userPhone_ = s;
                }
                return s;
            }
        }

        /**
         * <code>required string user_phone = 6;</code>
         */
        public ByteString
        getUserPhoneBytes() {
            // Caches the ByteString form of user_phone.
            Object ref = userPhone_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                userPhone_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int USER_AVATAR_FIELD_NUMBER = 7;
        /**
         * String-or-ByteString holder for user_avatar.
         */
        private Object userAvatar_;

        /**
         * <code>required string user_avatar = 7;</code>
         */
        public boolean hasUserAvatar() {
            // Tests bit 0x40.
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        /**
         * <code>required string user_avatar = 7;</code>
         */
        public String getUserAvatar() {
            // Lazy UTF-8 decode of user_avatar, cached only when valid.
            Object ref = userAvatar_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    userAvatar_ = s;
                }
                return s;
            }
        }

        /**
         * <code>required string user_avatar = 7;</code>
         */
        public ByteString
        getUserAvatarBytes() {
            // Encodes user_avatar once and keeps the bytes.
            Object ref = userAvatar_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                userAvatar_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int DESCRIPTION_FIELD_NUMBER = 8;
        /**
         * String-or-ByteString holder for description.
         */
        private Object description_;

        /**
         * <code>required string description = 8;</code>
         */
        public boolean hasDescription() {
            // Tests bit 0x80; setting an empty description still sets this bit.
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }

        /**
         * <code>required string description = 8;</code>
         */
        public String getDescription() {
            // Lazy UTF-8 decode of description, cached only when valid.
            Object ref = description_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    description_ = s;
                }
                return s;
            }
        }

        /**
         * <code>required string description = 8;</code>
         */
        public ByteString
        getDescriptionBytes() {
            // Encodes description once and caches the bytes.
            Object ref = description_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                description_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int USER_TYPE_FIELD_NUMBER = 9;
        /**
         * Signed int32; a negative value takes 10 bytes on the wire, because int32 is
         * sign-extended to 64 bits before varint encoding.
         */
        private int userType_;

        /**
         * <code>required int32 user_type = 9;</code>
         */
        public boolean hasUserType() {
            // Tests bit 0x100, the last of the required fields.
            return ((bitField0_ & 0x00000100) == 0x00000100);
        }

        /**
         * <code>required int32 user_type = 9;</code>
         */
        public int getUserType() {
            return userType_;
        }

        public static final int PROF_LEVEL_FIELD_NUMBER = 10;
        private int profLevel_;

        /**
         * <code>optional int32 prof_level = 10;</code>
         */
        public boolean hasProfLevel() {
            // Tests bit 0x200; optional, so build() does not require it.
            return ((bitField0_ & 0x00000200) == 0x00000200);
        }

        /**
         * <code>optional int32 prof_level = 10;</code>
         */
        public int getProfLevel() {
            return profLevel_;
        }

        public static final int VIDEO_NUM_FIELD_NUMBER = 11;
        private int videoNum_;

        /**
         * <code>optional int32 video_num = 11;</code>
         */
        public boolean hasVideoNum() {
            // Tests bit 0x400; optional.
            return ((bitField0_ & 0x00000400) == 0x00000400);
        }

        /**
         * <code>optional int32 video_num = 11;</code>
         */
        public int getVideoNum() {
            return videoNum_;
        }

        public static final int ATTENTION_NUM_FIELD_NUMBER = 12;
        private int attentionNum_;

        /**
         * <code>optional int32 attention_num = 12;</code>
         */
        public boolean hasAttentionNum() {
            // Tests bit 0x800; optional.
            return ((bitField0_ & 0x00000800) == 0x00000800);
        }

        /**
         * <code>optional int32 attention_num = 12;</code>
         */
        public int getAttentionNum() {
            return attentionNum_;
        }

        public static final int IS_ATTENTION_FIELD_NUMBER = 13;
        private boolean isAttention_;

        /**
         * <code>optional bool is_attention = 13;</code>
         */
        public boolean hasIsAttention() {
            // Tests bit 0x1000; lets callers tell an explicit false from an absent value.
            return ((bitField0_ & 0x00001000) == 0x00001000);
        }

        /**
         * <code>optional bool is_attention = 13;</code>
         */
        public boolean getIsAttention() {
            // Returns false both when unset and when explicitly false; hasIsAttention separates
            // the two.
            return isAttention_;
        }

        /**
         * Strings start as the String "", so the first byte-getter call caches an empty
         * ByteString.
         */
        private void initFields() {
            userId_ = 0L;
            userName_ = "";
            userGender_ = 0;
            userNickName_ = "";
            userEmail_ = "";
            userPhone_ = "";
            userAvatar_ = "";
            description_ = "";
            userType_ = 0;
            profLevel_ = 0;
            videoNum_ = 0;
            attentionNum_ = 0;
            isAttention_ = false;
        }

        /**
         * Tri-state cache: -1 unknown, 0 false, 1 true.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Requires the nine fields numbered 1 through 9, in order; the four optional fields 10
         * through 13 are not checked. Presence is all that counts: a set but empty description
         * passes.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            if (!hasUserId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasUserName()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasUserGender()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasUserNickName()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasUserEmail()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasUserPhone()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasUserAvatar()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasDescription()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasUserType()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes present fields in number order. String fields go through the byte getters, so
         * after one write each string field holds its ByteString form.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Fills the memoized size before writing.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt64(1, userId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getUserNameBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeUInt32(3, userGender_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeBytes(4, getUserNickNameBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeBytes(5, getUserEmailBytes());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeBytes(6, getUserPhoneBytes());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeBytes(7, getUserAvatarBytes());
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                output.writeBytes(8, getDescriptionBytes());
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                output.writeInt32(9, userType_);
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                output.writeInt32(10, profLevel_);
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                output.writeInt32(11, videoNum_);
            }
            if (((bitField0_ & 0x00000800) == 0x00000800)) {
                output.writeInt32(12, attentionNum_);
            }
            if (((bitField0_ & 0x00001000) == 0x00001000)) {
                output.writeBool(13, isAttention_);
            }
            getUnknownFields().writeTo(output);
        }

        /**
         * -1 means the size has not been computed.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Example: user_name "abc" costs 1 tag + 1 length + 3 = 5 bytes; user_type -1 costs 1 + 10
         * = 11; is_attention costs 1 + 1 = 2. The total is cached, since the message does not
         * change.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeUInt64Size(1, userId_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBytesSize(2, getUserNameBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeUInt32Size(3, userGender_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeBytesSize(4, getUserNickNameBytes());
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeBytesSize(5, getUserEmailBytes());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                        .computeBytesSize(6, getUserPhoneBytes());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream
                        .computeBytesSize(7, getUserAvatarBytes());
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                size += CodedOutputStream
                        .computeBytesSize(8, getDescriptionBytes());
            }
            if (((bitField0_ & 0x00000100) == 0x00000100)) {
                size += CodedOutputStream
                        .computeInt32Size(9, userType_);
            }
            if (((bitField0_ & 0x00000200) == 0x00000200)) {
                size += CodedOutputStream
                        .computeInt32Size(10, profLevel_);
            }
            if (((bitField0_ & 0x00000400) == 0x00000400)) {
                size += CodedOutputStream
                        .computeInt32Size(11, videoNum_);
            }
            if (((bitField0_ & 0x00000800) == 0x00000800)) {
                size += CodedOutputStream
                        .computeInt32Size(12, attentionNum_);
            }
            if (((bitField0_ & 0x00001000) == 0x00001000)) {
                size += CodedOutputStream
                        .computeBoolSize(13, isAttention_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Fixed Java serialization version.
         */
        private static final long serialVersionUID = 0L;

        /**
         * Java serialization goes through the base class's replacement object.
         */
        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Full parse with the nine-field required check; missing any of them throws.
         */
        public static UserInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UserInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Same as above for a byte array.
         */
        public static UserInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UserInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Treats the whole stream as one UserInfo.
         */
        public static UserInfo parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static UserInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * One length-prefixed UserInfo; null at a clean end of stream.
         */
        public static UserInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static UserInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        /**
         * Parses from a caller-owned CodedInputStream.
         */
        public static UserInfo parseFrom(CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static UserInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Empty builder with no parent.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies only the present fields of prototype; string fields are taken in their stored
         * form.
         */
        public static Builder newBuilder(UserInfo prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Editable copy of this message.
         */
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Parent-linked builder for nested editing, as inside Login_Token.Builder.
         */
        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Protobuf type {@code protocol.common.UserInfo}
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder>
                implements UserInfoOrBuilder {
            /**
             * Same descriptor as the message class.
             */
            public static final Descriptors.Descriptor
            getDescriptor() {
                return ProtocolCommonDefine.internal_static_protocol_common_UserInfo_descriptor;
            }

            /**
             * Same accessor table as the message class.
             */
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return ProtocolCommonDefine.internal_static_protocol_common_UserInfo_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                UserInfo.class, UserInfo.Builder.class);
            }

            /**
             * Private; use newBuilder or toBuilder.
             */
            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Builder that notifies a parent on change.
             */
            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                }
            }

            /**
             * Factory behind newBuilder.
             */
            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets every field to its default (strings to "", numbers to 0, the bool to false)
             * and clears all thirteen bits.
             */
            public Builder clear() {
                super.clear();
                userId_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000001);
                userName_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                userGender_ = 0;
                bitField0_ = (bitField0_ & ~0x00000004);
                userNickName_ = "";
                bitField0_ = (bitField0_ & ~0x00000008);
                userEmail_ = "";
                bitField0_ = (bitField0_ & ~0x00000010);
                userPhone_ = "";
                bitField0_ = (bitField0_ & ~0x00000020);
                userAvatar_ = "";
                bitField0_ = (bitField0_ & ~0x00000040);
                description_ = "";
                bitField0_ = (bitField0_ & ~0x00000080);
                userType_ = 0;
                bitField0_ = (bitField0_ & ~0x00000100);
                profLevel_ = 0;
                bitField0_ = (bitField0_ & ~0x00000200);
                videoNum_ = 0;
                bitField0_ = (bitField0_ & ~0x00000400);
                attentionNum_ = 0;
                bitField0_ = (bitField0_ & ~0x00000800);
                isAttention_ = false;
                bitField0_ = (bitField0_ & ~0x00001000);
                return this;
            }

            /**
             * Copies the current state into a fresh, parentless builder; unset fields stay unset.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return ProtocolCommonDefine.internal_static_protocol_common_UserInfo_descriptor;
            }

            /**
             * Shared default UserInfo.
             */
            public UserInfo getDefaultInstanceForType() {
                return UserInfo.getDefaultInstance();
            }

            /**
             * Throws UninitializedMessageException unless all nine required bits are set.
             */
            public UserInfo build() {
                UserInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies each value and only the set bits. String fields are shared by reference,
             * which later setter calls do not disturb, because setters swap the reference rather
             * than changing the object.
             */
            public UserInfo buildPartial() {
                UserInfo result = new UserInfo(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.userId_ = userId_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.userName_ = userName_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.userGender_ = userGender_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.userNickName_ = userNickName_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.userEmail_ = userEmail_;
                if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000020;
                }
                result.userPhone_ = userPhone_;
                if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                    to_bitField0_ |= 0x00000040;
                }
                result.userAvatar_ = userAvatar_;
                if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
                    to_bitField0_ |= 0x00000080;
                }
                result.description_ = description_;
                if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
                    to_bitField0_ |= 0x00000100;
                }
                result.userType_ = userType_;
                if (((from_bitField0_ & 0x00000200) == 0x00000200)) {
                    to_bitField0_ |= 0x00000200;
                }
                result.profLevel_ = profLevel_;
                if (((from_bitField0_ & 0x00000400) == 0x00000400)) {
                    to_bitField0_ |= 0x00000400;
                }
                result.videoNum_ = videoNum_;
                if (((from_bitField0_ & 0x00000800) == 0x00000800)) {
                    to_bitField0_ |= 0x00000800;
                }
                result.attentionNum_ = attentionNum_;
                if (((from_bitField0_ & 0x00001000) == 0x00001000)) {
                    to_bitField0_ |= 0x00001000;
                }
                result.isAttention_ = isAttention_;
                // Presence bits are assigned once, at the end.
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            /**
             * Typed path for UserInfo; other Message types go to the base class's reflective
             * merge.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof UserInfo) {
                    return mergeFrom((UserInfo) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Scalars go through their setters. String fields copy other's stored object directly,
             * String or ByteString, so no decode or encode happens during the merge.
             */
            public Builder mergeFrom(UserInfo other) {
                // Merging the shared default is a no-op.
                if (other == UserInfo.getDefaultInstance()) {
                    return this;
                }
                if (other.hasUserId()) {
                    setUserId(other.getUserId());
                }
                if (other.hasUserName()) {
                    bitField0_ |= 0x00000002;
                    userName_ = other.userName_;
                    onChanged();
                }
                if (other.hasUserGender()) {
                    setUserGender(other.getUserGender());
                }
                if (other.hasUserNickName()) {
                    bitField0_ |= 0x00000008;
                    userNickName_ = other.userNickName_;
                    onChanged();
                }
                if (other.hasUserEmail()) {
                    bitField0_ |= 0x00000010;
                    userEmail_ = other.userEmail_;
                    onChanged();
                }
                if (other.hasUserPhone()) {
                    bitField0_ |= 0x00000020;
                    userPhone_ = other.userPhone_;
                    onChanged();
                }
                if (other.hasUserAvatar()) {
                    bitField0_ |= 0x00000040;
                    userAvatar_ = other.userAvatar_;
                    onChanged();
                }
                if (other.hasDescription()) {
                    bitField0_ |= 0x00000080;
                    description_ = other.description_;
                    onChanged();
                }
                if (other.hasUserType()) {
                    setUserType(other.getUserType());
                }
                if (other.hasProfLevel()) {
                    setProfLevel(other.getProfLevel());
                }
                if (other.hasVideoNum()) {
                    setVideoNum(other.getVideoNum());
                }
                if (other.hasAttentionNum()) {
                    setAttentionNum(other.getAttentionNum());
                }
                if (other.hasIsAttention()) {
                    setIsAttention(other.getIsAttention());
                }
                // Adds other's unknown fields to this builder's set.
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Same nine-field rule as the message, recomputed on every call.
             */
            public final boolean isInitialized() {
                if (!hasUserId()) {

                    return false;
                }
                if (!hasUserName()) {

                    return false;
                }
                if (!hasUserGender()) {

                    return false;
                }
                if (!hasUserNickName()) {

                    return false;
                }
                if (!hasUserEmail()) {

                    return false;
                }
                if (!hasUserPhone()) {

                    return false;
                }
                if (!hasUserAvatar()) {

                    return false;
                }
                if (!hasDescription()) {

                    return false;
                }
                if (!hasUserType()) {

                    return false;
                }
                return true;
            }

            /**
             * Parses leniently and merges. On error, the fields read before the failure are
             * merged, then the exception is rethrown.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                UserInfo parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (UserInfo) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Builder presence bits, in the message's layout.
             */
            private int bitField0_;

            private long userId_;

            /**
             * <code>required uint64 user_id = 1;</code>
             */
            public boolean hasUserId() {
                // Reads bit 0x01 of the builder.
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * <code>required uint64 user_id = 1;</code>
             */
            public long getUserId() {
                return userId_;
            }

            /**
             * <code>required uint64 user_id = 1;</code>
             */
            public Builder setUserId(long value) {
                // Sets bit 0x01 and user_id, then notifies any parent.
                bitField0_ |= 0x00000001;
                userId_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required uint64 user_id = 1;</code>
             */
            public Builder clearUserId() {
                // Clears bit 0x01 and zeroes user_id.
                bitField0_ = (bitField0_ & ~0x00000001);
                userId_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Starts as "" so both getters work on a new builder.
             */
            private Object userName_ = "";

            /**
             * <code>required string user_name = 2;</code>
             */
            public boolean hasUserName() {
                // Reads bit 0x02.
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * <code>required string user_name = 2;</code>
             */
            public String getUserName() {
                // Decodes stored bytes and caches the String with no UTF-8 validity test, unlike
                // the message getter. After this, getUserNameBytes re-encodes that String.
                Object ref = userName_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    userName_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>required string user_name = 2;</code>
             */
            public ByteString
            getUserNameBytes() {
                // Encodes a stored String to bytes and caches them.
                Object ref = userName_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    userName_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>required string user_name = 2;</code>
             */
            public Builder setUserName(
                    String value) {
                // A null name throws NullPointerException, and the builder is left unchanged.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                userName_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required string user_name = 2;</code>
             */
            public Builder clearUserName() {
                bitField0_ = (bitField0_ & ~0x00000002);
                // Resets to the default instance's user_name, the empty string, and clears bit
                // 0x02.
                userName_ = getDefaultInstance().getUserName();
                onChanged();
                return this;
            }

            /**
             * <code>required string user_name = 2;</code>
             */
            public Builder setUserNameBytes(
                    ByteString value) {
                // Stores the raw bytes as given, with no UTF-8 check; the built message's String
                // getter then decodes them.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                userName_ = value;
                onChanged();
                return this;
            }

            private int userGender_;

            /**
             * <code>required uint32 user_gender = 3;</code>
             */
            public boolean hasUserGender() {
                // Reads bit 0x04.
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            /**
             * <code>required uint32 user_gender = 3;</code>
             */
            public int getUserGender() {
                return userGender_;
            }

            /**
             * <code>required uint32 user_gender = 3;</code>
             */
            public Builder setUserGender(int value) {
                // Sets bit 0x04 and user_gender.
                bitField0_ |= 0x00000004;
                userGender_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required uint32 user_gender = 3;</code>
             */
            public Builder clearUserGender() {
                // Clears bit 0x04 and zeroes user_gender.
                bitField0_ = (bitField0_ & ~0x00000004);
                userGender_ = 0;
                onChanged();
                return this;
            }

            /**
             * Holds user_nick_name as a String or ByteString, starting as "".
             */
            private Object userNickName_ = "";

            /**
             * <code>required string user_nick_name = 4;</code>
             */
            public boolean hasUserNickName() {
                // Reads bit 0x08.
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            /**
             * <code>required string user_nick_name = 4;</code>
             */
            public String getUserNickName() {
                // Decodes and caches the String form unconditionally.
                Object ref = userNickName_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    userNickName_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>required string user_nick_name = 4;</code>
             */
            public ByteString
            getUserNickNameBytes() {
                // Encodes and caches the byte form.
                Object ref = userNickName_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    userNickName_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>required string user_nick_name = 4;</code>
             */
            public Builder setUserNickName(
                    String value) {
                // Rejects null with NullPointerException before setting bit 0x08.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                userNickName_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required string user_nick_name = 4;</code>
             */
            public Builder clearUserNickName() {
                bitField0_ = (bitField0_ & ~0x00000008);
                // Restores "" from the default instance and clears bit 0x08.
                userNickName_ = getDefaultInstance().getUserNickName();
                onChanged();
                return this;
            }

            /**
             * <code>required string user_nick_name = 4;</code>
             */
            public Builder setUserNickNameBytes(
                    ByteString value) {
                // Stores raw nick-name bytes without a UTF-8 check.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                userNickName_ = value;
                onChanged();
                return this;
            }

            /**
             * Holds user_email as a String or ByteString, starting as "".
             */
            private Object userEmail_ = "";

            /**
             * <code>required string user_email = 5;</code>
             */
            public boolean hasUserEmail() {
                // Reads bit 0x10.
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            /**
             * <code>required string user_email = 5;</code>
             */
            public String getUserEmail() {
                // Decodes user_email and caches the String.
                Object ref = userEmail_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    userEmail_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>required string user_email = 5;</code>
             */
            public ByteString
            getUserEmailBytes() {
                // Encodes user_email and caches the bytes.
                Object ref = userEmail_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    userEmail_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>required string user_email = 5;</code>
             */
            public Builder setUserEmail(
                    String value) {
                // Null is rejected before bit 0x10 is set.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                userEmail_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required string user_email = 5;</code>
             */
            public Builder clearUserEmail() {
                bitField0_ = (bitField0_ & ~0x00000010);
                // Restores "" and clears bit 0x10.
                userEmail_ = getDefaultInstance().getUserEmail();
                onChanged();
                return this;
            }

            /**
             * <code>required string user_email = 5;</code>
             */
            public Builder setUserEmailBytes(
                    ByteString value) {
                // Stores raw email bytes as given.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                userEmail_ = value;
                onChanged();
                return this;
            }

            /**
             * Holds user_phone as a String or ByteString, starting as "".
             */
            private Object userPhone_ = "";

            /**
             * <code>required string user_phone = 6;</code>
             */
            public boolean hasUserPhone() {
                // Reads bit 0x20.
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }

            /**
             * <code>required string user_phone = 6;</code>
             */
            public String getUserPhone() {
                // Decodes user_phone and caches the String.
                Object ref = userPhone_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    userPhone_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>required string user_phone = 6;</code>
             */
            public ByteString
            getUserPhoneBytes() {
                // Encodes user_phone and caches the bytes.
                Object ref = userPhone_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    userPhone_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>required string user_phone = 6;</code>
             */
            public Builder setUserPhone(
                    String value) {
                // Null is rejected before bit 0x20 is set.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000020;
                userPhone_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required string user_phone = 6;</code>
             */
            public Builder clearUserPhone() {
                bitField0_ = (bitField0_ & ~0x00000020);
                // Restores "" and clears bit 0x20.
                userPhone_ = getDefaultInstance().getUserPhone();
                onChanged();
                return this;
            }

            /**
             * <code>required string user_phone = 6;</code>
             */
            public Builder setUserPhoneBytes(
                    ByteString value) {
                // Stores raw phone bytes as given.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000020;
                userPhone_ = value;
                onChanged();
                return this;
            }

            /**
             * Holds user_avatar as a String or ByteString, starting as "".
             */
            private Object userAvatar_ = "";

            /**
             * <code>required string user_avatar = 7;</code>
             */
            public boolean hasUserAvatar() {
                // Reads bit 0x40.
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }

            /**
             * <code>required string user_avatar = 7;</code>
             */
            public String getUserAvatar() {
                // Decodes user_avatar and caches the String.
                Object ref = userAvatar_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    userAvatar_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>required string user_avatar = 7;</code>
             */
            public ByteString
            getUserAvatarBytes() {
                // Encodes user_avatar and caches the bytes.
                Object ref = userAvatar_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    userAvatar_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>required string user_avatar = 7;</code>
             */
            public Builder setUserAvatar(
                    String value) {
                // Null is rejected before bit 0x40 is set.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000040;
                userAvatar_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required string user_avatar = 7;</code>
             */
            public Builder clearUserAvatar() {
                bitField0_ = (bitField0_ & ~0x00000040);
                // Restores "" and clears bit 0x40.
                userAvatar_ = getDefaultInstance().getUserAvatar();
                onChanged();
                return this;
            }

            /**
             * <code>required string user_avatar = 7;</code>
             */
            public Builder setUserAvatarBytes(
                    ByteString value) {
                // Stores raw avatar bytes as given.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000040;
                userAvatar_ = value;
                onChanged();
                return this;
            }

            /**
             * Holds description as a String or ByteString, starting as "".
             */
            private Object description_ = "";

            /**
             * <code>required string description = 8;</code>
             */
            public boolean hasDescription() {
                // Reads bit 0x80.
                return ((bitField0_ & 0x00000080) == 0x00000080);
            }

            /**
             * <code>required string description = 8;</code>
             */
            public String getDescription() {
                // Decodes description and caches the String.
                Object ref = description_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    description_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>required string description = 8;</code>
             */
            public ByteString
            getDescriptionBytes() {
                // Encodes description and caches the bytes.
                Object ref = description_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    description_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>required string description = 8;</code>
             */
            public Builder setDescription(
                    String value) {
                // Null is rejected; an empty string is accepted and still marks the field present.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000080;
                description_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required string description = 8;</code>
             */
            public Builder clearDescription() {
                bitField0_ = (bitField0_ & ~0x00000080);
                // Restores "" and clears bit 0x80.
                description_ = getDefaultInstance().getDescription();
                onChanged();
                return this;
            }

            /**
             * <code>required string description = 8;</code>
             */
            public Builder setDescriptionBytes(
                    ByteString value) {
                // Stores raw description bytes as given.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000080;
                description_ = value;
                onChanged();
                return this;
            }

            private int userType_;

            /**
             * <code>required int32 user_type = 9;</code>
             */
            public boolean hasUserType() {
                // Reads bit 0x100.
                return ((bitField0_ & 0x00000100) == 0x00000100);
            }

            /**
             * <code>required int32 user_type = 9;</code>
             */
            public int getUserType() {
                return userType_;
            }

            /**
             * <code>required int32 user_type = 9;</code>
             */
            public Builder setUserType(int value) {
                // Sets bit 0x100; a negative value will cost 10 bytes when written.
                bitField0_ |= 0x00000100;
                userType_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required int32 user_type = 9;</code>
             */
            public Builder clearUserType() {
                // Clears bit 0x100 and zeroes user_type.
                bitField0_ = (bitField0_ & ~0x00000100);
                userType_ = 0;
                onChanged();
                return this;
            }

            private int profLevel_;

            /**
             * <code>optional int32 prof_level = 10;</code>
             */
            public boolean hasProfLevel() {
                // Reads bit 0x200; optional.
                return ((bitField0_ & 0x00000200) == 0x00000200);
            }

            /**
             * <code>optional int32 prof_level = 10;</code>
             */
            public int getProfLevel() {
                return profLevel_;
            }

            /**
             * <code>optional int32 prof_level = 10;</code>
             */
            public Builder setProfLevel(int value) {
                // Sets bit 0x200 and prof_level.
                bitField0_ |= 0x00000200;
                profLevel_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional int32 prof_level = 10;</code>
             */
            public Builder clearProfLevel() {
                // Clears bit 0x200; build() still succeeds without it.
                bitField0_ = (bitField0_ & ~0x00000200);
                profLevel_ = 0;
                onChanged();
                return this;
            }

            private int videoNum_;

            /**
             * <code>optional int32 video_num = 11;</code>
             */
            public boolean hasVideoNum() {
                // Reads bit 0x400; optional.
                return ((bitField0_ & 0x00000400) == 0x00000400);
            }

            /**
             * <code>optional int32 video_num = 11;</code>
             */
            public int getVideoNum() {
                return videoNum_;
            }

            /**
             * <code>optional int32 video_num = 11;</code>
             */
            public Builder setVideoNum(int value) {
                // Sets bit 0x400 and video_num.
                bitField0_ |= 0x00000400;
                videoNum_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional int32 video_num = 11;</code>
             */
            public Builder clearVideoNum() {
                // Clears bit 0x400 and zeroes video_num.
                bitField0_ = (bitField0_ & ~0x00000400);
                videoNum_ = 0;
                onChanged();
                return this;
            }

            private int attentionNum_;

            /**
             * <code>optional int32 attention_num = 12;</code>
             */
            public boolean hasAttentionNum() {
                // Reads bit 0x800; optional.
                return ((bitField0_ & 0x00000800) == 0x00000800);
            }

            /**
             * <code>optional int32 attention_num = 12;</code>
             */
            public int getAttentionNum() {
                return attentionNum_;
            }

            /**
             * <code>optional int32 attention_num = 12;</code>
             */
            public Builder setAttentionNum(int value) {
                // Sets bit 0x800 and attention_num.
                bitField0_ |= 0x00000800;
                attentionNum_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional int32 attention_num = 12;</code>
             */
            public Builder clearAttentionNum() {
                // Clears bit 0x800 and zeroes attention_num.
                bitField0_ = (bitField0_ & ~0x00000800);
                attentionNum_ = 0;
                onChanged();
                return this;
            }

            private boolean isAttention_;

            /**
             * <code>optional bool is_attention = 13;</code>
             */
            public boolean hasIsAttention() {
                // Reads bit 0x1000; optional.
                return ((bitField0_ & 0x00001000) == 0x00001000);
            }

            /**
             * <code>optional bool is_attention = 13;</code>
             */
            public boolean getIsAttention() {
                return isAttention_;
            }

            /**
             * <code>optional bool is_attention = 13;</code>
             */
            public Builder setIsAttention(boolean value) {
                // Sets bit 0x1000, so even false is written by writeTo.
                bitField0_ |= 0x00001000;
                isAttention_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>optional bool is_attention = 13;</code>
             */
            public Builder clearIsAttention() {
                // Clears bit 0x1000; the field is then left out of the output.
                bitField0_ = (bitField0_ & ~0x00001000);
                isAttention_ = false;
                onChanged();
                return this;
            }
        }

        static {
            // Shared default UserInfo with empty strings, zeros and false, and no bits set.
            defaultInstance = new UserInfo(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Read-only view for Login_Token and its Builder; check_key has a String and a ByteString
     * getter, and user_info has a message getter and an OrBuilder getter.
     */
    public interface Login_TokenOrBuilder
            extends MessageOrBuilder {

        /**
         * <code>required string check_key = 1;</code>
         */
        boolean hasCheckKey();

        /**
         * <code>required string check_key = 1;</code>
         */
        String getCheckKey();

        /**
         * <code>required string check_key = 1;</code>
         */
        ByteString
        getCheckKeyBytes();

        /**
         * <code>required uint64 create_time = 2;</code>
         */
        boolean hasCreateTime();

        /**
         * <code>required uint64 create_time = 2;</code>
         */
        long getCreateTime();

        /**
         * <code>required .protocol.common.UserInfo user_info = 3;</code>
         */
        boolean hasUserInfo();

        /**
         * <code>required .protocol.common.UserInfo user_info = 3;</code>
         */
        UserInfo getUserInfo();

        /**
         * <code>required .protocol.common.UserInfo user_info = 3;</code>
         */
        UserInfoOrBuilder getUserInfoOrBuilder();
    }

    /**
     * Protobuf type {@code protocol.common.Login_Token}
     */
    public static final class Login_Token extends
            GeneratedMessage
            implements Login_TokenOrBuilder {

        /**
         * Used by buildPartial; the values are copied in afterwards.
         */
        private Login_Token(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only for the default instance, filled by initFields in the static block.
         */
        private Login_Token(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Shared empty Login_Token, compared by identity in merges.
         */
        private static final Login_Token defaultInstance;

        public static Login_Token getDefaultInstance() {
            return defaultInstance;
        }

        public Login_Token getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Holds any tag other than 10, 16 and 26; it is written back after the known fields.
         */
        private final UnknownFieldSet unknownFields;

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Parses check_key, create_time and the nested user_info without any required-field
         * checks.
         */
        private Login_Token(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Sets the defaults: empty check_key, zero create_time and the default UserInfo.
            initFields();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 = (1 << 3) | 2, check_key stored as raw bytes and decoded later
                        // on demand.
                        case 10: {
                            bitField0_ |= 0x00000001;
                            checkKey_ = input.readBytes();
                            break;
                        }
                        // Tag 16 = (2 << 3) | 0, create_time as a uint64 varint.
                        case 16: {
                            bitField0_ |= 0x00000002;
                            createTime_ = input.readUInt64();
                            break;
                        }
                        // Tag 26 = (3 << 3) | 2, the nested UserInfo. A second occurrence is
                        // merged into the first: fields present in the later copy overwrite, and
                        // the others are kept.
                        case 26: {
                            UserInfo.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                                subBuilder = userInfo_.toBuilder();
                            }
                            // Reads the length prefix, then parses that many bytes with UserInfo's
                            // parser.
                            userInfo_ = input.readMessage(UserInfo.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(userInfo_);
                                // buildPartial keeps a nested UserInfo that is missing required
                                // fields; isInitialized rejects it later.
                                userInfo_ = subBuilder.buildPartial();
                            }
                            // Set after the nested read succeeds.
                            bitField0_ |= 0x00000004;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partial token for recovery.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O errors become InvalidProtocolBufferException with the partial token.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // The unknown-field set is finished even on failure.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        public static final Descriptors.Descriptor
        getDescriptor() {
            // Triggers the outer static initializer on first use, then returns the Login_Token
            // descriptor.
            return ProtocolCommonDefine.internal_static_protocol_common_Login_Token_descriptor;
        }

        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Binds "CheckKey", "CreateTime" and "UserInfo" to this class's methods.
            return ProtocolCommonDefine.internal_static_protocol_common_Login_Token_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Login_Token.class, Login_Token.Builder.class);
        }

        /**
         * Shared parser for all static parse methods of this type.
         */
        public static Parser<Login_Token> PARSER =
                new AbstractParser<Login_Token>() {
                    @Override
                    public Login_Token parsePartialFrom(CodedInputStream input,
                                                        ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new Login_Token(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<Login_Token> getParserForType() {
            return PARSER;
        }

        /**
         * Presence bits: 0x01 check_key, 0x02 create_time, 0x04 user_info.
         */
        private int bitField0_;

        public static final int CHECK_KEY_FIELD_NUMBER = 1;
        /**
         * Holds check_key as a String or a ByteString, converted lazily by the getters below.
         */
        private Object checkKey_;

        /**
         * <code>required string check_key = 1;</code>
         */
        public boolean hasCheckKey() {
            // Tests bit 0x01.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * <code>required string check_key = 1;</code>
         */
        public String getCheckKey() {
            // Decodes check_key on demand, caching the String only when the bytes are valid UTF-8,
            // so invalid bytes are written back unchanged.
            Object ref = checkKey_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    checkKey_ = s;
                }
                return s;
            }
        }

        /**
         * <code>required string check_key = 1;</code>
         */
        public ByteString
        getCheckKeyBytes() {
            // Encodes and caches the bytes that writeTo and getSerializedSize use.
            Object ref = checkKey_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                checkKey_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int CREATE_TIME_FIELD_NUMBER = 2;
        private long createTime_;

        /**
         * <code>required uint64 create_time = 2;</code>
         */
        public boolean hasCreateTime() {
            // Tests bit 0x02.
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * <code>required uint64 create_time = 2;</code>
         */
        public long getCreateTime() {
            // uint64 in a signed long; values of 2^63 or more read back negative.
            return createTime_;
        }

        public static final int USER_INFO_FIELD_NUMBER = 3;
        /**
         * Starts as the default UserInfo from initFields, so the getter does not return null for a
         * parsed token lacking tag 26.
         */
        private UserInfo userInfo_;

        /**
         * <code>required .protocol.common.UserInfo user_info = 3;</code>
         */
        public boolean hasUserInfo() {
            // Tests bit 0x04.
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * <code>required .protocol.common.UserInfo user_info = 3;</code>
         */
        public UserInfo getUserInfo() {
            // The default UserInfo when unset; check hasUserInfo first.
            return userInfo_;
        }

        /**
         * <code>required .protocol.common.UserInfo user_info = 3;</code>
         */
        public UserInfoOrBuilder getUserInfoOrBuilder() {
            // The message itself serves as the OrBuilder view.
            return userInfo_;
        }

        /**
         * Defaults for all three fields.
         */
        private void initFields() {
            checkKey_ = "";
            createTime_ = 0L;
            userInfo_ = UserInfo.getDefaultInstance();
        }

        /**
         * Tri-state cache: -1 unknown, 0 false, 1 true.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Needs all three fields, and the nested UserInfo must also hold its nine required fields.
         * Example: a token whose user_info lacks user_phone fails, and 0 is cached.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            if (!hasCheckKey()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasCreateTime()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasUserInfo()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!getUserInfo().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes check_key bytes, create_time, then the nested UserInfo with its length prefix,
         * each only if present, and finally the unknown fields.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Caches the sizes of this token and its nested UserInfo before writing.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getCheckKeyBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeUInt64(2, createTime_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeMessage(3, userInfo_);
            }
            getUnknownFields().writeTo(output);
        }

        /**
         * -1 means the size has not been computed.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Example: a 16-character ASCII check_key costs 1 + 1 + 16 = 18; a nested UserInfo of 200
         * bytes costs 1 tag + 2 length bytes + 200 = 203.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeBytesSize(1, getCheckKeyBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeUInt64Size(2, createTime_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeMessageSize(3, userInfo_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Fixed Java serialization version.
         */
        private static final long serialVersionUID = 0L;

        /**
         * Java serialization goes through the base class's replacement object.
         */
        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Full parse; throws if a required field of the token or of its UserInfo is missing.
         */
        public static Login_Token parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Login_Token parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Same checks for a byte array.
         */
        public static Login_Token parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Login_Token parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Treats the whole stream as one token.
         */
        public static Login_Token parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static Login_Token parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads one length-prefixed token; null at a clean end of stream.
         */
        public static Login_Token parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static Login_Token parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        /**
         * Parses from a caller-owned CodedInputStream.
         */
        public static Login_Token parseFrom(CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static Login_Token parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Empty, parentless builder.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies prototype's present fields; its UserInfo is merged via mergeUserInfo.
         */
        public static Builder newBuilder(Login_Token prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Editable copy of this token.
         */
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Parent-linked builder for nested editing.
         */
        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Protobuf type {@code protocol.common.Login_Token}
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder>
                implements Login_TokenOrBuilder {
            /**
             * Same descriptor as the message class.
             */
            public static final Descriptors.Descriptor
            getDescriptor() {
                return ProtocolCommonDefine.internal_static_protocol_common_Login_Token_descriptor;
            }

            /**
             * Same accessor table as the message class.
             */
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return ProtocolCommonDefine.internal_static_protocol_common_Login_Token_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                Login_Token.class, Login_Token.Builder.class);
            }

            /**
             * Private; use newBuilder or toBuilder.
             */
            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Builder that reports its changes to a parent.
             */
            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * When the base class's alwaysUseFieldBuilders flag is on, the nested UserInfo field
             * builder is created at once.
             */
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                    getUserInfoFieldBuilder();
                }
            }

            /**
             * Factory behind newBuilder.
             */
            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets check_key and create_time. The UserInfo is reset to the default instance in
             * plain mode, or its field builder is cleared in place so builders handed out earlier
             * stay linked. All three bits are cleared.
             */
            public Builder clear() {
                super.clear();
                checkKey_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                createTime_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000002);
                if (userInfoBuilder_ == null) {
                    userInfo_ = UserInfo.getDefaultInstance();
                } else {
                    userInfoBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000004);
                return this;
            }

            /**
             * Snapshot copied into a fresh, parentless builder.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return ProtocolCommonDefine.internal_static_protocol_common_Login_Token_descriptor;
            }

            /**
             * Shared default Login_Token.
             */
            public Login_Token getDefaultInstanceForType() {
                return Login_Token.getDefaultInstance();
            }

            /**
             * Throws UninitializedMessageException if any of the three fields is missing or the
             * nested UserInfo is incomplete.
             */
            public Login_Token build() {
                Login_Token result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies check_key by reference and create_time by value, and takes user_info from the
             * plain field or the field builder, whichever is active.
             */
            public Login_Token buildPartial() {
                Login_Token result = new Login_Token(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.checkKey_ = checkKey_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.createTime_ = createTime_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                if (userInfoBuilder_ == null) {
                    result.userInfo_ = userInfo_;
                } else {
                    // Uses the field builder's current value, so edits through getUserInfoBuilder
                    // appear in the token.
                    result.userInfo_ = userInfoBuilder_.build();
                }
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            /**
             * Typed path for Login_Token; other Message types use the base class's reflective
             * merge.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof Login_Token) {
                    return mergeFrom((Login_Token) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * check_key is copied in its stored form, create_time through its setter, and
             * user_info merged field by field rather than replaced.
             */
            public Builder mergeFrom(Login_Token other) {
                // Merging the shared default is a no-op.
                if (other == Login_Token.getDefaultInstance()) {
                    return this;
                }
                if (other.hasCheckKey()) {
                    bitField0_ |= 0x00000001;
                    checkKey_ = other.checkKey_;
                    onChanged();
                }
                if (other.hasCreateTime()) {
                    setCreateTime(other.getCreateTime());
                }
                if (other.hasUserInfo()) {
                    mergeUserInfo(other.getUserInfo());
                }
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Not cached; it includes the nested UserInfo's own check.
             */
            public final boolean isInitialized() {
                if (!hasCheckKey()) {

                    return false;
                }
                if (!hasCreateTime()) {

                    return false;
                }
                if (!hasUserInfo()) {

                    return false;
                }
                if (!getUserInfo().isInitialized()) {

                    return false;
                }
                return true;
            }

            /**
             * Lenient parse and merge; fields read before a failure are kept before the exception
             * is rethrown.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Login_Token parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Login_Token) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Builder presence bits, matching the message's layout.
             */
            private int bitField0_;

            /**
             * Holds check_key as a String or ByteString, starting as "".
             */
            private Object checkKey_ = "";

            /**
             * <code>required string check_key = 1;</code>
             */
            public boolean hasCheckKey() {
                // Reads bit 0x01.
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * <code>required string check_key = 1;</code>
             */
            public String getCheckKey() {
                // Decodes and caches the String without a validity test.
                Object ref = checkKey_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    checkKey_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>required string check_key = 1;</code>
             */
            public ByteString
            getCheckKeyBytes() {
                // Encodes and caches the byte form.
                Object ref = checkKey_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    checkKey_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>required string check_key = 1;</code>
             */
            public Builder setCheckKey(
                    String value) {
                // Rejects null with NullPointerException before setting bit 0x01.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                checkKey_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required string check_key = 1;</code>
             */
            public Builder clearCheckKey() {
                bitField0_ = (bitField0_ & ~0x00000001);
                // Restores "" from the default instance and clears bit 0x01.
                checkKey_ = getDefaultInstance().getCheckKey();
                onChanged();
                return this;
            }

            /**
             * <code>required string check_key = 1;</code>
             */
            public Builder setCheckKeyBytes(
                    ByteString value) {
                // Stores the raw key bytes without a UTF-8 check.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                checkKey_ = value;
                onChanged();
                return this;
            }

            private long createTime_;

            /**
             * <code>required uint64 create_time = 2;</code>
             */
            public boolean hasCreateTime() {
                // Reads bit 0x02.
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * <code>required uint64 create_time = 2;</code>
             */
            public long getCreateTime() {
                return createTime_;
            }

            /**
             * <code>required uint64 create_time = 2;</code>
             */
            public Builder setCreateTime(long value) {
                // Sets bit 0x02 and create_time; a negative long is written as the matching
                // unsigned 64-bit varint of 10 bytes.
                bitField0_ |= 0x00000002;
                createTime_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required uint64 create_time = 2;</code>
             */
            public Builder clearCreateTime() {
                // Clears bit 0x02 and zeroes create_time.
                bitField0_ = (bitField0_ & ~0x00000002);
                createTime_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Plain storage until getUserInfoFieldBuilder runs; after that it is null and
             * userInfoBuilder_ holds the value.
             */
            private UserInfo userInfo_ = UserInfo.getDefaultInstance();
            private SingleFieldBuilder<
                    UserInfo, UserInfo.Builder, UserInfoOrBuilder> userInfoBuilder_;

            /**
             * <code>required .protocol.common.UserInfo user_info = 3;</code>
             */
            public boolean hasUserInfo() {
                // Reads bit 0x04; getUserInfoBuilder sets it even before any nested field is
                // filled.
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            /**
             * <code>required .protocol.common.UserInfo user_info = 3;</code>
             */
            public UserInfo getUserInfo() {
                // Returns the stored message in plain mode, or the field builder's current message
                // in builder mode.
                if (userInfoBuilder_ == null) {
                    return userInfo_;
                } else {
                    return userInfoBuilder_.getMessage();
                }
            }

            /**
             * <code>required .protocol.common.UserInfo user_info = 3;</code>
             */
            public Builder setUserInfo(UserInfo value) {
                // In plain mode null throws before anything changes; in builder mode the value
                // goes to the field builder.
                if (userInfoBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    userInfo_ = value;
                    onChanged();
                } else {
                    userInfoBuilder_.setMessage(value);
                }
                bitField0_ |= 0x00000004;
                return this;
            }

            /**
             * <code>required .protocol.common.UserInfo user_info = 3;</code>
             */
            public Builder setUserInfo(
                    UserInfo.Builder builderForValue) {
                // Calls build() on the argument, so an incomplete UserInfo.Builder throws here;
                // the builder is not kept, so its later edits are not seen.
                if (userInfoBuilder_ == null) {
                    userInfo_ = builderForValue.build();
                    onChanged();
                } else {
                    userInfoBuilder_.setMessage(builderForValue.build());
                }
                bitField0_ |= 0x00000004;
                return this;
            }

            /**
             * <code>required .protocol.common.UserInfo user_info = 3;</code>
             */
            public Builder mergeUserInfo(UserInfo value) {
                // Merges into the existing UserInfo when one is present and not the shared
                // default; otherwise stores value directly. Example: existing user_name "a" with
                // video_num 3, merged with user_name "b", gives user_name "b" with video_num 3.
                if (userInfoBuilder_ == null) {
                    if (((bitField0_ & 0x00000004) == 0x00000004) &&
                            userInfo_ != UserInfo.getDefaultInstance()) {
                        // Works on a temporary builder copy because the stored UserInfo is
                        // immutable.
                        userInfo_ =
                                UserInfo.newBuilder(userInfo_).mergeFrom(value).buildPartial();
                    } else {
                        userInfo_ = value;
                    }
                    onChanged();
                } else {
                    userInfoBuilder_.mergeFrom(value);
                }
                bitField0_ |= 0x00000004;
                return this;
            }

            /**
             * <code>required .protocol.common.UserInfo user_info = 3;</code>
             */
            public Builder clearUserInfo() {
                // Resets to the default instance in plain mode, or clears the nested builder in
                // place, then drops bit 0x04.
                if (userInfoBuilder_ == null) {
                    userInfo_ = UserInfo.getDefaultInstance();
                    onChanged();
                } else {
                    userInfoBuilder_.clear();
                }
                bitField0_ = (bitField0_ & ~0x00000004);
                return this;
            }

            /**
             * <code>required .protocol.common.UserInfo user_info = 3;</code>
             */
            public UserInfo.Builder getUserInfoBuilder() {
                // Marks user_info present and moves the field into builder mode for good; edits to
                // the returned builder flow into later builds.
                bitField0_ |= 0x00000004;
                onChanged();
                return getUserInfoFieldBuilder().getBuilder();
            }

            /**
             * <code>required .protocol.common.UserInfo user_info = 3;</code>
             */
            public UserInfoOrBuilder getUserInfoOrBuilder() {
                // In builder mode, returns the live nested view, so reads need no build.
                if (userInfoBuilder_ != null) {
                    return userInfoBuilder_.getMessageOrBuilder();
                } else {
                    return userInfo_;
                }
            }

            /**
             * <code>required .protocol.common.UserInfo user_info = 3;</code>
             */
            private SingleFieldBuilder<
                    UserInfo, UserInfo.Builder, UserInfoOrBuilder>
            getUserInfoFieldBuilder() {
                // Created on first call, seeded with the current UserInfo, this builder as parent
                // for change notices, and the current clean flag.
                if (userInfoBuilder_ == null) {
                    userInfoBuilder_ = new SingleFieldBuilder<
                            UserInfo, UserInfo.Builder, UserInfoOrBuilder>(
                            getUserInfo(),
                            getParentForChildren(),
                            isClean());
                    // Clears the plain field so only the field builder holds the value from now
                    // on.
                    userInfo_ = null;
                }
                return userInfoBuilder_;
            }
        }

        static {
            // Shared default token: empty key, zero time, default UserInfo, no bits set.
            defaultInstance = new Login_Token(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Read-only view for MessageInfo and its Builder. data is raw bytes with no String view.
     */
    public interface MessageInfoOrBuilder
            extends MessageOrBuilder {

        /**
         * <code>required uint64 sender = 1;</code>
         */
        boolean hasSender();

        /**
         * <code>required uint64 sender = 1;</code>
         */
        long getSender();

        /**
         * <code>required uint64 recver = 2;</code>
         */
        boolean hasRecver();

        /**
         * <code>required uint64 recver = 2;</code>
         */
        long getRecver();

        /**
         * <code>required uint64 sequence = 3;</code>
         */
        boolean hasSequence();

        /**
         * <code>required uint64 sequence = 3;</code>
         */
        long getSequence();

        /**
         * <code>required uint64 send_key = 4;</code>
         */
        boolean hasSendKey();

        /**
         * <code>required uint64 send_key = 4;</code>
         */
        long getSendKey();

        /**
         * <code>required uint32 type = 5;</code>
         */
        boolean hasType();

        /**
         * <code>required uint32 type = 5;</code>
         */
        int getType();

        /**
         * <code>required bytes data = 6;</code>
         */
        boolean hasData();

        /**
         * <code>required bytes data = 6;</code>
         */
        ByteString getData();

        /**
         * <code>required uint32 time = 7;</code>
         */
        boolean hasTime();

        /**
         * <code>required uint32 time = 7;</code>
         */
        int getTime();
    }

    /**
     * Protobuf type {@code protocol.common.MessageInfo}
     */
    public static final class MessageInfo extends
            GeneratedMessage
            implements MessageInfoOrBuilder {

        /**
         * Used by buildPartial; the values are copied in afterwards.
         */
        private MessageInfo(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only for the default instance.
         */
        private MessageInfo(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        /**
         * Shared empty MessageInfo, compared by identity in merges.
         */
        private static final MessageInfo defaultInstance;

        public static MessageInfo getDefaultInstance() {
            return defaultInstance;
        }

        public MessageInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Holds tags outside 8 through 56; they are written back after the known fields.
         */
        private final UnknownFieldSet unknownFields;

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Parses the seven fields, all required, without checking them here.
         */
        private MessageInfo(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Sets zero numbers and empty data before reading.
            initFields();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 8 = (1 << 3) | 0, sender as a uint64 varint.
                        case 8: {
                            bitField0_ |= 0x00000001;
                            sender_ = input.readUInt64();
                            break;
                        }
                        // Tag 16 = (2 << 3) | 0, recver as a uint64 varint.
                        case 16: {
                            bitField0_ |= 0x00000002;
                            recver_ = input.readUInt64();
                            break;
                        }
                        // Tag 24 = (3 << 3) | 0, sequence as a uint64 varint.
                        case 24: {
                            bitField0_ |= 0x00000004;
                            sequence_ = input.readUInt64();
                            break;
                        }
                        // Tag 32 = (4 << 3) | 0, send_key as a uint64 varint.
                        case 32: {
                            bitField0_ |= 0x00000008;
                            sendKey_ = input.readUInt64();
                            break;
                        }
                        // Tag 40 = (5 << 3) | 0, type as a uint32 varint.
                        case 40: {
                            bitField0_ |= 0x00000010;
                            type_ = input.readUInt32();
                            break;
                        }
                        // Tag 50 = (6 << 3) | 2, data kept as raw bytes with no decoding.
                        case 50: {
                            bitField0_ |= 0x00000020;
                            data_ = input.readBytes();
                            break;
                        }
                        // Tag 56 = (7 << 3) | 0, time as a uint32 varint.
                        case 56: {
                            bitField0_ |= 0x00000040;
                            time_ = input.readUInt32();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partial message for recovery.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O errors become InvalidProtocolBufferException with the partial message.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // The unknown-field set is finished even on failure.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        public static final Descriptors.Descriptor
        getDescriptor() {
            // Triggers the outer static initializer on first use, then returns the MessageInfo
            // descriptor.
            return ProtocolCommonDefine.internal_static_protocol_common_MessageInfo_descriptor;
        }

        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Binds the seven names from "Sender" to "Time" to this class's methods.
            return ProtocolCommonDefine.internal_static_protocol_common_MessageInfo_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            MessageInfo.class, MessageInfo.Builder.class);
        }

        /**
         * Shared parser for the static parse methods.
         */
        public static Parser<MessageInfo> PARSER =
                new AbstractParser<MessageInfo>() {
                    @Override
                    public MessageInfo parsePartialFrom(CodedInputStream input,
                                                        ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new MessageInfo(input, extensionRegistry);
                    }
                };

        @Override
        public Parser<MessageInfo> getParserForType() {
            return PARSER;
        }

        /**
         * Presence bits 0x01 to 0x40 for fields 1 to 7, in order.
         */
        private int bitField0_;

        public static final int SENDER_FIELD_NUMBER = 1;
        private long sender_;

        /**
         * <code>required uint64 sender = 1;</code>
         */
        public boolean hasSender() {
            // Tests bit 0x01.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * <code>required uint64 sender = 1;</code>
         */
        public long getSender() {
            // uint64 in a signed long; values of 2^63 or more read negative.
            return sender_;
        }

        public static final int RECVER_FIELD_NUMBER = 2;
        private long recver_;

        /**
         * <code>required uint64 recver = 2;</code>
         */
        public boolean hasRecver() {
            // Tests bit 0x02.
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        /**
         * <code>required uint64 recver = 2;</code>
         */
        public long getRecver() {
            // uint64 in a signed long, like sender.
            return recver_;
        }

        public static final int SEQUENCE_FIELD_NUMBER = 3;
        private long sequence_;

        /**
         * <code>required uint64 sequence = 3;</code>
         */
        public boolean hasSequence() {
            // Tests bit 0x04.
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        /**
         * <code>required uint64 sequence = 3;</code>
         */
        public long getSequence() {
            // uint64 in a signed long; compare with Long.compareUnsigned if values can pass 2^63.
            return sequence_;
        }

        public static final int SEND_KEY_FIELD_NUMBER = 4;
        private long sendKey_;

        /**
         * <code>required uint64 send_key = 4;</code>
         */
        public boolean hasSendKey() {
            // Tests bit 0x08.
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        /**
         * <code>required uint64 send_key = 4;</code>
         */
        public long getSendKey() {
            // uint64 in a signed long.
            return sendKey_;
        }

        public static final int TYPE_FIELD_NUMBER = 5;
        private int type_;

        /**
         * <code>required uint32 type = 5;</code>
         */
        public boolean hasType() {
            // Tests bit 0x10.
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        /**
         * <code>required uint32 type = 5;</code>
         */
        public int getType() {
            // uint32 in a signed int; values of 2^31 or more appear negative.
            return type_;
        }

        public static final int DATA_FIELD_NUMBER = 6;
        /**
         * Raw bytes, returned as stored with no conversion.
         */
        private ByteString data_;

        /**
         * <code>required bytes data = 6;</code>
         */
        public boolean hasData() {
            // Tests bit 0x20; an empty payload still counts as present when the bit is set.
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        /**
         * <code>required bytes data = 6;</code>
         */
        public ByteString getData() {
            // ByteString.EMPTY when unset; check hasData to tell the two apart.
            return data_;
        }

        public static final int TIME_FIELD_NUMBER = 7;
        private int time_;

        /**
         * <code>required uint32 time = 7;</code>
         */
        public boolean hasTime() {
            // Tests bit 0x40.
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        /**
         * <code>required uint32 time = 7;</code>
         */
        public int getTime() {
            // uint32 in a signed int.
            return time_;
        }

        /**
         * Defaults: zeros, and the shared empty ByteString for data.
         */
        private void initFields() {
            sender_ = 0L;
            recver_ = 0L;
            sequence_ = 0L;
            sendKey_ = 0L;
            type_ = 0;
            data_ = ByteString.EMPTY;
            time_ = 0;
        }

        /**
         * Tri-state cache: -1 unknown, 0 false, 1 true.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * All seven fields are required and checked in field order; the first missing one caches
         * 0.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            if (!hasSender()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasRecver()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasSequence()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasSendKey()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasType()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasData()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasTime()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes the present fields in number order, then the unknown fields; data is written with
         * its length prefix.
         */
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Caches the size before writing.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeUInt64(1, sender_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeUInt64(2, recver_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeUInt64(3, sequence_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                output.writeUInt64(4, sendKey_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeUInt32(5, type_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeBytes(6, data_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeUInt32(7, time_);
            }
            getUnknownFields().writeTo(output);
        }

        /**
         * -1 means the size has not been computed.
         */
        private int memoizedSerializedSize = -1;

        /**
         * Example: sender 1 costs 2 bytes; data of 10 bytes costs 1 tag + 1 length + 10 = 12; a
         * sequence of 2^40 costs 1 + 6 = 7.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeUInt64Size(1, sender_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeUInt64Size(2, recver_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeUInt64Size(3, sequence_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeUInt64Size(4, sendKey_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeUInt32Size(5, type_);
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                        .computeBytesSize(6, data_);
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream
                        .computeUInt32Size(7, time_);
            }
            size += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Fixed Java serialization version.
         */
        private static final long serialVersionUID = 0L;

        /**
         * Java serialization goes through the base class's replacement object.
         */
        @Override
        protected Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * Full parse; throws if any of the seven fields is missing.
         */
        public static MessageInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MessageInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Same check for a byte array.
         */
        public static MessageInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static MessageInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Treats the whole stream as one MessageInfo.
         */
        public static MessageInfo parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static MessageInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * One length-prefixed MessageInfo; null at a clean end of stream.
         */
        public static MessageInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static MessageInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        /**
         * Parses from a caller-owned CodedInputStream.
         */
        public static MessageInfo parseFrom(CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static MessageInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Empty, parentless builder.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Copies prototype's present fields; data is shared by reference.
         */
        public static Builder newBuilder(MessageInfo prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        /**
         * Editable copy.
         */
        public Builder toBuilder() {
            return newBuilder(this);
        }

        /**
         * Parent-linked builder for nested editing.
         */
        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        /**
         * Protobuf type {@code protocol.common.MessageInfo}
         */
        public static final class Builder extends
                GeneratedMessage.Builder<Builder>
                implements MessageInfoOrBuilder {
            /**
             * Same descriptor as the message class.
             */
            public static final Descriptors.Descriptor
            getDescriptor() {
                return ProtocolCommonDefine.internal_static_protocol_common_MessageInfo_descriptor;
            }

            /**
             * Same accessor table as the message class.
             */
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return ProtocolCommonDefine.internal_static_protocol_common_MessageInfo_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                MessageInfo.class, MessageInfo.Builder.class);
            }

            /**
             * Private; use newBuilder or toBuilder.
             */
            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Builder that notifies a parent.
             */
            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                }
            }

            /**
             * Factory behind newBuilder.
             */
            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets all seven values (data to ByteString.EMPTY) and clears their bits.
             */
            public Builder clear() {
                super.clear();
                sender_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000001);
                recver_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000002);
                sequence_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000004);
                sendKey_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000008);
                type_ = 0;
                bitField0_ = (bitField0_ & ~0x00000010);
                data_ = ByteString.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000020);
                time_ = 0;
                bitField0_ = (bitField0_ & ~0x00000040);
                return this;
            }

            /**
             * Snapshot copied into a fresh, parentless builder.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return ProtocolCommonDefine.internal_static_protocol_common_MessageInfo_descriptor;
            }

            /**
             * Shared default MessageInfo.
             */
            public MessageInfo getDefaultInstanceForType() {
                return MessageInfo.getDefaultInstance();
            }

            /**
             * Throws UninitializedMessageException unless all seven bits are set.
             */
            public MessageInfo build() {
                MessageInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies all values and the set bits; data is shared by reference, and setData swaps
             * the reference rather than changing the bytes.
             */
            public MessageInfo buildPartial() {
                MessageInfo result = new MessageInfo(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.sender_ = sender_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.recver_ = recver_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.sequence_ = sequence_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.sendKey_ = sendKey_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.type_ = type_;
                if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000020;
                }
                result.data_ = data_;
                if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                    to_bitField0_ |= 0x00000040;
                }
                result.time_ = time_;
                // Presence bits are assigned once, at the end.
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            /**
             * Typed path for MessageInfo; other Message types use the base class's reflective
             * merge.
             */
            public Builder mergeFrom(Message other) {
                if (other instanceof MessageInfo) {
                    return mergeFrom((MessageInfo) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Present fields in other overwrite. data is replaced as a whole, not appended to.
             */
            public Builder mergeFrom(MessageInfo other) {
                // Merging the shared default is a no-op.
                if (other == MessageInfo.getDefaultInstance()) {
                    return this;
                }
                if (other.hasSender()) {
                    setSender(other.getSender());
                }
                if (other.hasRecver()) {
                    setRecver(other.getRecver());
                }
                if (other.hasSequence()) {
                    setSequence(other.getSequence());
                }
                if (other.hasSendKey()) {
                    setSendKey(other.getSendKey());
                }
                if (other.hasType()) {
                    setType(other.getType());
                }
                if (other.hasData()) {
                    setData(other.getData());
                }
                if (other.hasTime()) {
                    setTime(other.getTime());
                }
                // Adds other's unknown fields to this builder's set.
                this.mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            /**
             * Seven-field check, recomputed on every call.
             */
            public final boolean isInitialized() {
                if (!hasSender()) {

                    return false;
                }
                if (!hasRecver()) {

                    return false;
                }
                if (!hasSequence()) {

                    return false;
                }
                if (!hasSendKey()) {

                    return false;
                }
                if (!hasType()) {

                    return false;
                }
                if (!hasData()) {

                    return false;
                }
                if (!hasTime()) {

                    return false;
                }
                return true;
            }

            /**
             * Lenient parse and merge; fields read before a failure are merged before the
             * exception is rethrown.
             */
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                MessageInfo parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (MessageInfo) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Builder presence bits, matching the message's layout.
             */
            private int bitField0_;

            private long sender_;

            /**
             * <code>required uint64 sender = 1;</code>
             */
            public boolean hasSender() {
                // Reads bit 0x01.
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * <code>required uint64 sender = 1;</code>
             */
            public long getSender() {
                return sender_;
            }

            /**
             * <code>required uint64 sender = 1;</code>
             */
            public Builder setSender(long value) {
                // Sets bit 0x01 and sender.
                bitField0_ |= 0x00000001;
                sender_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required uint64 sender = 1;</code>
             */
            public Builder clearSender() {
                // Clears bit 0x01 and zeroes sender.
                bitField0_ = (bitField0_ & ~0x00000001);
                sender_ = 0L;
                onChanged();
                return this;
            }

            private long recver_;

            /**
             * <code>required uint64 recver = 2;</code>
             */
            public boolean hasRecver() {
                // Reads bit 0x02.
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * <code>required uint64 recver = 2;</code>
             */
            public long getRecver() {
                return recver_;
            }

            /**
             * <code>required uint64 recver = 2;</code>
             */
            public Builder setRecver(long value) {
                // Sets bit 0x02 and recver.
                bitField0_ |= 0x00000002;
                recver_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required uint64 recver = 2;</code>
             */
            public Builder clearRecver() {
                // Clears bit 0x02 and zeroes recver.
                bitField0_ = (bitField0_ & ~0x00000002);
                recver_ = 0L;
                onChanged();
                return this;
            }

            private long sequence_;

            /**
             * <code>required uint64 sequence = 3;</code>
             */
            public boolean hasSequence() {
                // Reads bit 0x04.
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            /**
             * <code>required uint64 sequence = 3;</code>
             */
            public long getSequence() {
                return sequence_;
            }

            /**
             * <code>required uint64 sequence = 3;</code>
             */
            public Builder setSequence(long value) {
                // Sets bit 0x04 and sequence.
                bitField0_ |= 0x00000004;
                sequence_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required uint64 sequence = 3;</code>
             */
            public Builder clearSequence() {
                // Clears bit 0x04 and zeroes sequence.
                bitField0_ = (bitField0_ & ~0x00000004);
                sequence_ = 0L;
                onChanged();
                return this;
            }

            private long sendKey_;

            /**
             * <code>required uint64 send_key = 4;</code>
             */
            public boolean hasSendKey() {
                // Reads bit 0x08.
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            /**
             * <code>required uint64 send_key = 4;</code>
             */
            public long getSendKey() {
                return sendKey_;
            }

            /**
             * <code>required uint64 send_key = 4;</code>
             */
            public Builder setSendKey(long value) {
                // Sets bit 0x08 and send_key.
                bitField0_ |= 0x00000008;
                sendKey_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required uint64 send_key = 4;</code>
             */
            public Builder clearSendKey() {
                // Clears bit 0x08 and zeroes send_key.
                bitField0_ = (bitField0_ & ~0x00000008);
                sendKey_ = 0L;
                onChanged();
                return this;
            }

            private int type_;

            /**
             * <code>required uint32 type = 5;</code>
             */
            public boolean hasType() {
                // Reads bit 0x10.
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            /**
             * <code>required uint32 type = 5;</code>
             */
            public int getType() {
                return type_;
            }

            /**
             * <code>required uint32 type = 5;</code>
             */
            public Builder setType(int value) {
                // Sets bit 0x10 and type.
                bitField0_ |= 0x00000010;
                type_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required uint32 type = 5;</code>
             */
            public Builder clearType() {
                // Clears bit 0x10 and zeroes type.
                bitField0_ = (bitField0_ & ~0x00000010);
                type_ = 0;
                onChanged();
                return this;
            }

            /**
             * Starts as the shared empty ByteString.
             */
            private ByteString data_ = ByteString.EMPTY;

            /**
             * <code>required bytes data = 6;</code>
             */
            public boolean hasData() {
                // Reads bit 0x20.
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }

            /**
             * <code>required bytes data = 6;</code>
             */
            public ByteString getData() {
                // Returns the stored bytes; ByteString cannot be changed through this reference.
                return data_;
            }

            /**
             * <code>required bytes data = 6;</code>
             */
            public Builder setData(ByteString value) {
                // Null throws NullPointerException; ByteString.EMPTY is accepted and marks data
                // present.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000020;
                data_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required bytes data = 6;</code>
             */
            public Builder clearData() {
                bitField0_ = (bitField0_ & ~0x00000020);
                // Restores the default instance's data, the empty ByteString, and clears bit 0x20.
                data_ = getDefaultInstance().getData();
                onChanged();
                return this;
            }

            private int time_;

            /**
             * <code>required uint32 time = 7;</code>
             */
            public boolean hasTime() {
                // Reads bit 0x40.
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }

            /**
             * <code>required uint32 time = 7;</code>
             */
            public int getTime() {
                return time_;
            }

            /**
             * <code>required uint32 time = 7;</code>
             */
            public Builder setTime(int value) {
                // Sets bit 0x40 and time.
                bitField0_ |= 0x00000040;
                time_ = value;
                onChanged();
                return this;
            }

            /**
             * <code>required uint32 time = 7;</code>
             */
            public Builder clearTime() {
                // Clears bit 0x40 and zeroes time.
                bitField0_ = (bitField0_ & ~0x00000040);
                time_ = 0;
                onChanged();
                return this;
            }
        }

        static {
            // Shared default MessageInfo: zeros, empty data, no bits set.
            defaultInstance = new MessageInfo(true);
            defaultInstance.initFields();
        }
    }

    /**
     * Per-type descriptors and accessor tables, null until the static initializer below runs. Any
     * nested class reading one of them triggers that initializer first.
     */
    private static Descriptors.Descriptor
            internal_static_protocol_common_Client_Route_Info_descriptor;
    private static
    GeneratedMessage.FieldAccessorTable internal_static_protocol_common_Client_Route_Info_fieldAccessorTable;
    private static Descriptors.Descriptor
            internal_static_protocol_common_Client_Online_Info_descriptor;
    private static
    GeneratedMessage.FieldAccessorTable internal_static_protocol_common_Client_Online_Info_fieldAccessorTable;
    private static Descriptors.Descriptor
            internal_static_protocol_common_UserInfo_descriptor;
    private static
    GeneratedMessage.FieldAccessorTable internal_static_protocol_common_UserInfo_fieldAccessorTable;
    private static Descriptors.Descriptor
            internal_static_protocol_common_Login_Token_descriptor;
    private static
    GeneratedMessage.FieldAccessorTable internal_static_protocol_common_Login_Token_fieldAccessorTable;
    private static Descriptors.Descriptor
            internal_static_protocol_common_MessageInfo_descriptor;
    private static
    GeneratedMessage.FieldAccessorTable internal_static_protocol_common_MessageInfo_fieldAccessorTable;

    /**
     * Descriptor of the whole proto file; set by the assigner inside the static initializer.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    /**
     * Assigned as the first step of assignDescriptors, so later lookups through getDescriptor see
     * it.
     */
    private static Descriptors.FileDescriptor
            descriptor;

    static {
        // Serialized file-descriptor data split across two array elements, which the library joins
        // before parsing. Its message order and field numbers must stay in step with the parsing
        // tags, presence bits and accessor names used above.
        String[] descriptorData = {
                "\n\034protocol_common_define.proto\022\017protocol" +
                        ".common\"k\n\021Client_Route_Info\022\017\n\007user_id\030" +
                        "\001 \002(\004\022\021\n\tuser_type\030\002 \002(\r\022\020\n\010agent_id\030\003 " +
                        "\002(\r\022\017\n\007gate_id\030\004 \002(\r\022\017\n\007session\030\005 \001(\r\"p\n" +
                        "\022Client_Online_Info\0226\n\nroute_info\030\001 \002(\013" +
                        "2\".protocol.common.Client_Route_Info\022\016\n\006" +
                        "status\030\002 \002(\r\022\022\n\nlogin_time\030\003 \002(\r\"\224\002\n\010Use" +
                        "rInfo\022\017\n\007user_id\030\001 \002(\004\022\021\n\tuser_name\030\002 \002(" +
                        "\t\022\023\n\013user_gender\030\003 \002(\r\022\026\n\016user_nick_name" +
                        "\030\004 \002(\t\022\022\n\nuser_email\030\005 \002(\t\022\022\n\nuser_phone\030",
                "\006 \002(\t\022\023\n\013user_avatar\030\007 \002(\t\022\023\n\013description\030" +
                        "\010 \002(\t\022\021\n\tuser_type\030\t \002(\005\022\022\n\nprof_level\030\n" +
                        " \001(\005\022\021\n\tvideo_num\030\013 \001(\005\022\025\n\rattention_num" +
                        "\030\014 \001(\005\022\024\n\014is_attention\030\r \001(\010\"c\n\013Login_Tok" +
                        "en\022\021\n\tcheck_key\030\001 \002(\t\022\023\n\013create_time\030\002 \002" +
                        "(\004\022,\n\tuser_info\030\003 \002(\0132\031.protocol.common." +
                        "UserInfo\"{\n\013MessageInfo\022\016\n\006sender\030\001 \002(\004\022" +
                        "\016\n\006recver\030\002 \002(\004\022\020\n\010sequence\030\003 \002(\004\022\020\n\010sen" +
                        "d_key\030\004 \002(\004\022\014\n\004type\030\005 \002(\r\022\014\n\004data\030\006 \002(\014\022\014" +
                        "\n\004time\030\007 \002(\r"
        };
        // Callback the library runs with the built file descriptor; it fills every static field
        // declared above.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        // Stored first, because the lines below look up message types through
                        // getDescriptor().
                        descriptor = root;
                        // Index 0 is the first message type in the descriptor data; indexes 1 to 4
                        // follow in the same order, so reordering types there would mismatch these
                        // lookups.
                        internal_static_protocol_common_Client_Route_Info_descriptor =
                                getDescriptor().getMessageTypes().get(0);
                        // Names are listed in field-number order; the library adds prefixes such
                        // as get, set and has to find the matching methods by reflection.
                        internal_static_protocol_common_Client_Route_Info_fieldAccessorTable = new
                                GeneratedMessage.FieldAccessorTable(
                                internal_static_protocol_common_Client_Route_Info_descriptor,
                                new String[]{"UserId", "UserType", "AgentId", "GateId", "Session",});
                        // Index 1, with the three names for route_info, status and login_time.
                        internal_static_protocol_common_Client_Online_Info_descriptor =
                                getDescriptor().getMessageTypes().get(1);
                        internal_static_protocol_common_Client_Online_Info_fieldAccessorTable = new
                                GeneratedMessage.FieldAccessorTable(
                                internal_static_protocol_common_Client_Online_Info_descriptor,
                                new String[]{"RouteInfo", "Status", "LoginTime",});
                        // Index 2, with thirteen names in field-number order for UserInfo.
                        internal_static_protocol_common_UserInfo_descriptor =
                                getDescriptor().getMessageTypes().get(2);
                        internal_static_protocol_common_UserInfo_fieldAccessorTable = new
                                GeneratedMessage.FieldAccessorTable(
                                internal_static_protocol_common_UserInfo_descriptor,
                                new String[]{"UserId", "UserName", "UserGender", "UserNickName",
                                        "UserEmail", "UserPhone", "UserAvatar", "Description", "UserType",
                                        "ProfLevel", "VideoNum", "AttentionNum", "IsAttention",});
                        // Index 3, with the names for check_key, create_time and user_info.
                        internal_static_protocol_common_Login_Token_descriptor =
                                getDescriptor().getMessageTypes().get(3);
                        internal_static_protocol_common_Login_Token_fieldAccessorTable = new
                                GeneratedMessage.FieldAccessorTable(
                                internal_static_protocol_common_Login_Token_descriptor,
                                new String[]{"CheckKey", "CreateTime", "UserInfo",});
                        // Index 4, with the seven names for MessageInfo.
                        internal_static_protocol_common_MessageInfo_descriptor =
                                getDescriptor().getMessageTypes().get(4);
                        internal_static_protocol_common_MessageInfo_fieldAccessorTable = new
                                GeneratedMessage.FieldAccessorTable(
                                internal_static_protocol_common_MessageInfo_descriptor,
                                new String[]{"Sender", "Recver", "Sequence", "SendKey", "Type", "Data",
                                        "Time",});
                        // No extension registry is handed back, since there is nothing here to
                        // register.
                        return null;
                    }
                };
        // Parses descriptorData against an empty dependency array, then calls the assigner; nested
        // getDescriptor methods return meaningful values only after this completes.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]{
                        }, assigner);
    }
}
