package random;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class RandomChatOuterClass
{
	private RandomChatOuterClass()
	{
	}

	public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry)
	{
	}

	public static final class SessionCloseRequest extends GeneratedMessageLite<SessionCloseRequest, SessionCloseRequest.Builder>
			implements SessionCloseRequestOrBuilder
	{
		public static final int USERID_FIELD_NUMBER = 1;
		public static final int SESSIONID_FIELD_NUMBER = 2;
		private static final SessionCloseRequest DEFAULT_INSTANCE;
		private static volatile Parser<SessionCloseRequest> PARSER;

		static
		{
			DEFAULT_INSTANCE = new SessionCloseRequest();
			GeneratedMessageLite.registerDefaultInstance(SessionCloseRequest.class, DEFAULT_INSTANCE);
		}

		private String userId_;
		private String sessionId_;

		private SessionCloseRequest()
		{
			userId_ = "";
			sessionId_ = "";
		}

		public static SessionCloseRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static SessionCloseRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static SessionCloseRequest parseFrom(ByteString data) throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static SessionCloseRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static SessionCloseRequest parseFrom(byte[] data) throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static SessionCloseRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static SessionCloseRequest parseFrom(InputStream input) throws IOException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static SessionCloseRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static SessionCloseRequest parseDelimitedFrom(InputStream input) throws IOException
		{
			return parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}

		public static SessionCloseRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException
		{
			return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static SessionCloseRequest parseFrom(CodedInputStream input) throws IOException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static SessionCloseRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static Builder newBuilder()
		{
			return (Builder) DEFAULT_INSTANCE.createBuilder();
		}

		public static Builder newBuilder(SessionCloseRequest prototype)
		{
			return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
		}

		public static SessionCloseRequest getDefaultInstance()
		{
			return DEFAULT_INSTANCE;
		}

		public static Parser<SessionCloseRequest> parser()
		{
			return DEFAULT_INSTANCE.getParserForType();
		}

		@Override
		public String getUserId()
		{
			return userId_;
		}

		@Override
		public ByteString getUserIdBytes()
		{
			return ByteString.copyFromUtf8(userId_);
		}

		private void setUserId(String value)
		{
			value.getClass();
			userId_ = value;
		}

		private void clearUserId()
		{
			userId_ = getDefaultInstance().getUserId();
		}

		private void setUserIdBytes(ByteString value)
		{
			checkByteStringIsUtf8(value);
			userId_ = value.toStringUtf8();
		}

		@Override
		public String getSessionId()
		{
			return sessionId_;
		}

		@Override
		public ByteString getSessionIdBytes()
		{
			return ByteString.copyFromUtf8(sessionId_);
		}

		private void setSessionId(String value)
		{
			value.getClass();
			sessionId_ = value;
		}

		private void clearSessionId()
		{
			sessionId_ = getDefaultInstance().getSessionId();
		}

		private void setSessionIdBytes(ByteString value)
		{
			checkByteStringIsUtf8(value);
			sessionId_ = value.toStringUtf8();
		}

		@Override
		protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1)
		{
			switch (method)
			{
			case NEW_MUTABLE_INSTANCE:
				return new SessionCloseRequest();

			case NEW_BUILDER:
				return new Builder();

			case BUILD_MESSAGE_INFO:
			{
				Object[] objects = new Object[]
				{ "userId_", "sessionId_" };
				String info = "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0208";
				return newMessageInfo(DEFAULT_INSTANCE, info, objects);
			}

			case GET_DEFAULT_INSTANCE:
				return DEFAULT_INSTANCE;

			case GET_PARSER:
				Parser<SessionCloseRequest> parser = PARSER;
				if (parser == null)
					synchronized (SessionCloseRequest.class)
					{
						parser = PARSER;
						if (parser == null)
						{
							parser = new DefaultInstanceBasedParser<SessionCloseRequest>(DEFAULT_INSTANCE);
							PARSER = parser;
						}
					}
				return parser;

			case GET_MEMOIZED_IS_INITIALIZED:
				return Byte.valueOf((byte) 1);

			case SET_MEMOIZED_IS_INITIALIZED:
				return null;
			}
			throw new UnsupportedOperationException();
		}

		public static final class Builder extends GeneratedMessageLite.Builder<SessionCloseRequest, Builder>
				implements SessionCloseRequestOrBuilder
		{
			private Builder()
			{
				super(DEFAULT_INSTANCE);
			}

			@Override
			public String getUserId()
			{
				return instance.getUserId();
			}

			@Override
			public ByteString getUserIdBytes()
			{
				return instance.getUserIdBytes();
			}

			public Builder setUserId(String value)
			{
				copyOnWrite();
				instance.setUserId(value);
				return this;
			}

			public Builder clearUserId()
			{
				copyOnWrite();
				instance.clearUserId();
				return this;
			}

			public Builder setUserIdBytes(ByteString value)
			{
				copyOnWrite();
				instance.setUserIdBytes(value);
				return this;
			}

			@Override
			public String getSessionId()
			{
				return instance.getSessionId();
			}

			@Override
			public ByteString getSessionIdBytes()
			{
				return instance.getSessionIdBytes();
			}

			public Builder setSessionId(String value)
			{
				copyOnWrite();
				instance.setSessionId(value);
				return this;
			}

			public Builder clearSessionId()
			{
				copyOnWrite();
				instance.clearSessionId();
				return this;
			}

			public Builder setSessionIdBytes(ByteString value)
			{
				copyOnWrite();
				instance.setSessionIdBytes(value);
				return this;
			}
		}
	}

	public interface SessionCloseRequestOrBuilder extends MessageLiteOrBuilder
	{
		public String getUserId();

		public ByteString getUserIdBytes();

		public String getSessionId();

		public ByteString getSessionIdBytes();
	}

	public static final class UserId extends GeneratedMessageLite<UserId, UserId.Builder> implements UserIdOrBuilder
	{
		public static final int USERID_FIELD_NUMBER = 1;
		private static final UserId DEFAULT_INSTANCE;
		private static volatile Parser<UserId> PARSER;

		static
		{
			DEFAULT_INSTANCE = new UserId();
			GeneratedMessageLite.registerDefaultInstance(UserId.class, DEFAULT_INSTANCE);
		}

		private String userId_;

		private UserId()
		{
			userId_ = "";
		}

		public static UserId parseFrom(ByteBuffer data) throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static UserId parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static UserId parseFrom(ByteString data) throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static UserId parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static UserId parseFrom(byte[] data) throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static UserId parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static UserId parseFrom(InputStream input) throws IOException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static UserId parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static UserId parseDelimitedFrom(InputStream input) throws IOException
		{
			return parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}

		public static UserId parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException
		{
			return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static UserId parseFrom(CodedInputStream input) throws IOException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static UserId parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static Builder newBuilder()
		{
			return (Builder) DEFAULT_INSTANCE.createBuilder();
		}

		public static Builder newBuilder(UserId prototype)
		{
			return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
		}

		public static UserId getDefaultInstance()
		{
			return DEFAULT_INSTANCE;
		}

		public static Parser<UserId> parser()
		{
			return DEFAULT_INSTANCE.getParserForType();
		}

		@Override
		public String getUserId()
		{
			return userId_;
		}

		@Override
		public ByteString getUserIdBytes()
		{
			return ByteString.copyFromUtf8(userId_);
		}

		private void setUserId(String value)
		{
			value.getClass();
			userId_ = value;
		}

		private void clearUserId()
		{
			userId_ = getDefaultInstance().getUserId();
		}

		private void setUserIdBytes(ByteString value)
		{
			checkByteStringIsUtf8(value);
			userId_ = value.toStringUtf8();
		}

		@Override
		protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1)
		{
			switch (method)
			{
			case NEW_MUTABLE_INSTANCE:
				return new UserId();

			case NEW_BUILDER:
				return new Builder();

			case BUILD_MESSAGE_INFO:
			{
				Object[] objects = new Object[]
				{ "userId_" };
				String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
				return newMessageInfo(DEFAULT_INSTANCE, info, objects);
			}

			case GET_DEFAULT_INSTANCE:
				return DEFAULT_INSTANCE;

			case GET_PARSER:
				Parser<UserId> parser = PARSER;
				if (parser == null)
					synchronized (UserId.class)
					{
						parser = PARSER;
						if (parser == null)
						{
							parser = new DefaultInstanceBasedParser<UserId>(DEFAULT_INSTANCE);
							PARSER = parser;
						}
					}
				return parser;

			case GET_MEMOIZED_IS_INITIALIZED:
				return Byte.valueOf((byte) 1);

			case SET_MEMOIZED_IS_INITIALIZED:
				return null;
			}
			throw new UnsupportedOperationException();
		}

		public static final class Builder extends GeneratedMessageLite.Builder<UserId, Builder>
				implements UserIdOrBuilder
		{
			private Builder()
			{
				super(DEFAULT_INSTANCE);
			}

			@Override
			public String getUserId()
			{
				return instance.getUserId();
			}

			@Override
			public ByteString getUserIdBytes()
			{
				return instance.getUserIdBytes();
			}

			public Builder setUserId(String value)
			{
				copyOnWrite();
				instance.setUserId(value);
				return this;
			}

			public Builder clearUserId()
			{
				copyOnWrite();
				instance.clearUserId();
				return this;
			}

			public Builder setUserIdBytes(ByteString value)
			{
				copyOnWrite();
				instance.setUserIdBytes(value);
				return this;
			}
		}
	}

	public interface UserIdOrBuilder extends MessageLiteOrBuilder
	{
		public String getUserId();

		public ByteString getUserIdBytes();
	}

	public static final class SubscribeSessionStateRequest
			extends GeneratedMessageLite<SubscribeSessionStateRequest, SubscribeSessionStateRequest.Builder>
			implements SubscribeSessionStateRequestOrBuilder
	{
		public static final int USERID_FIELD_NUMBER = 1;
		private static final SubscribeSessionStateRequest DEFAULT_INSTANCE;
		private static volatile Parser<SubscribeSessionStateRequest> PARSER;

		static
		{
			DEFAULT_INSTANCE = new SubscribeSessionStateRequest();
			GeneratedMessageLite.registerDefaultInstance(SubscribeSessionStateRequest.class, DEFAULT_INSTANCE);
		}

		private String userId_;

		private SubscribeSessionStateRequest()
		{
			userId_ = "";
		}

		public static SubscribeSessionStateRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static SubscribeSessionStateRequest parseFrom(ByteBuffer data,
				ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static SubscribeSessionStateRequest parseFrom(ByteString data) throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static SubscribeSessionStateRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static SubscribeSessionStateRequest parseFrom(byte[] data) throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static SubscribeSessionStateRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static SubscribeSessionStateRequest parseFrom(InputStream input) throws IOException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static SubscribeSessionStateRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static SubscribeSessionStateRequest parseDelimitedFrom(InputStream input) throws IOException
		{
			return parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}

		public static SubscribeSessionStateRequest parseDelimitedFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException
		{
			return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static SubscribeSessionStateRequest parseFrom(CodedInputStream input) throws IOException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static SubscribeSessionStateRequest parseFrom(CodedInputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static Builder newBuilder()
		{
			return (Builder) DEFAULT_INSTANCE.createBuilder();
		}

		public static Builder newBuilder(SubscribeSessionStateRequest prototype)
		{
			return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
		}

		public static SubscribeSessionStateRequest getDefaultInstance()
		{
			return DEFAULT_INSTANCE;
		}

		public static Parser<SubscribeSessionStateRequest> parser()
		{
			return DEFAULT_INSTANCE.getParserForType();
		}

		@Override
		public String getUserId()
		{
			return userId_;
		}

		@Override
		public ByteString getUserIdBytes()
		{
			return ByteString.copyFromUtf8(userId_);
		}

		private void setUserId(String value)
		{
			value.getClass();
			userId_ = value;
		}

		private void clearUserId()
		{
			userId_ = getDefaultInstance().getUserId();
		}

		private void setUserIdBytes(ByteString value)
		{
			checkByteStringIsUtf8(value);
			userId_ = value.toStringUtf8();
		}

		@Override
		protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1)
		{
			switch (method)
			{
			case NEW_MUTABLE_INSTANCE:
				return new SubscribeSessionStateRequest();

			case NEW_BUILDER:
				return new Builder();

			case BUILD_MESSAGE_INFO:
			{
				Object[] objects = new Object[]
				{ "userId_" };
				String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
				return newMessageInfo(DEFAULT_INSTANCE, info, objects);
			}

			case GET_DEFAULT_INSTANCE:
				return DEFAULT_INSTANCE;

			case GET_PARSER:
				Parser<SubscribeSessionStateRequest> parser = PARSER;
				if (parser == null)
					synchronized (SubscribeSessionStateRequest.class)
					{
						parser = PARSER;
						if (parser == null)
						{
							parser = new DefaultInstanceBasedParser<SubscribeSessionStateRequest>(DEFAULT_INSTANCE);
							PARSER = parser;
						}
					}
				return parser;

			case GET_MEMOIZED_IS_INITIALIZED:
				return Byte.valueOf((byte) 1);

			case SET_MEMOIZED_IS_INITIALIZED:
				return null;
			}
			throw new UnsupportedOperationException();
		}

		public static final class Builder
				extends GeneratedMessageLite.Builder<SubscribeSessionStateRequest, Builder>
				implements SubscribeSessionStateRequestOrBuilder
		{
			private Builder()
			{
				super(DEFAULT_INSTANCE);
			}

			@Override
			public String getUserId()
			{
				return instance.getUserId();
			}

			@Override
			public ByteString getUserIdBytes()
			{
				return instance.getUserIdBytes();
			}

			public Builder setUserId(String value)
			{
				copyOnWrite();
				instance.setUserId(value);
				return this;
			}

			public Builder clearUserId()
			{
				copyOnWrite();
				instance.clearUserId();
				return this;
			}

			public Builder setUserIdBytes(ByteString value)
			{
				copyOnWrite();
				instance.setUserIdBytes(value);
				return this;
			}
		}
	}

	public interface SubscribeSessionStateRequestOrBuilder extends MessageLiteOrBuilder
	{
		public String getUserId();

		public ByteString getUserIdBytes();
	}

	public static final class UserCount extends GeneratedMessageLite<UserCount, UserCount.Builder>
			implements UserCountOrBuilder
	{
		public static final int COUNT_FIELD_NUMBER = 1;
		private static final UserCount DEFAULT_INSTANCE;
		private static volatile Parser<UserCount> PARSER;

		static
		{
			DEFAULT_INSTANCE = new UserCount();
			GeneratedMessageLite.registerDefaultInstance(UserCount.class, DEFAULT_INSTANCE);
		}

		private int count_;

		private UserCount()
		{
		}

		public static UserCount parseFrom(ByteBuffer data) throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static UserCount parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static UserCount parseFrom(ByteString data) throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static UserCount parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static UserCount parseFrom(byte[] data) throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static UserCount parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static UserCount parseFrom(InputStream input) throws IOException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static UserCount parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static UserCount parseDelimitedFrom(InputStream input) throws IOException
		{
			return parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}

		public static UserCount parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException
		{
			return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static UserCount parseFrom(CodedInputStream input) throws IOException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static UserCount parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static Builder newBuilder()
		{
			return (Builder) DEFAULT_INSTANCE.createBuilder();
		}

		public static Builder newBuilder(UserCount prototype)
		{
			return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
		}

		public static UserCount getDefaultInstance()
		{
			return DEFAULT_INSTANCE;
		}

		public static Parser<UserCount> parser()
		{
			return DEFAULT_INSTANCE.getParserForType();
		}

		@Override
		public int getCount()
		{
			return count_;
		}

		private void setCount(int value)
		{
			count_ = value;
		}

		private void clearCount()
		{
			count_ = 0;
		}

		@Override
		protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1)
		{
			switch (method)
			{
			case NEW_MUTABLE_INSTANCE:
				return new UserCount();

			case NEW_BUILDER:
				return new Builder();

			case BUILD_MESSAGE_INFO:
			{
				Object[] objects = new Object[]
				{ "count_" };
				String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0004";
				return newMessageInfo(DEFAULT_INSTANCE, info, objects);
			}

			case GET_DEFAULT_INSTANCE:
				return DEFAULT_INSTANCE;

			case GET_PARSER:
				Parser<UserCount> parser = PARSER;
				if (parser == null)
					synchronized (UserCount.class)
					{
						parser = PARSER;
						if (parser == null)
						{
							parser = new DefaultInstanceBasedParser<UserCount>(DEFAULT_INSTANCE);
							PARSER = parser;
						}
					}
				return parser;

			case GET_MEMOIZED_IS_INITIALIZED:
				return Byte.valueOf((byte) 1);

			case SET_MEMOIZED_IS_INITIALIZED:
				return null;
			}
			throw new UnsupportedOperationException();
		}

		public static final class Builder extends GeneratedMessageLite.Builder<UserCount, Builder>
				implements UserCountOrBuilder
		{
			private Builder()
			{
				super(DEFAULT_INSTANCE);
			}

			@Override
			public int getCount()
			{
				return instance.getCount();
			}

			public Builder setCount(int value)
			{
				copyOnWrite();
				instance.setCount(value);
				return this;
			}

			public Builder clearCount()
			{
				copyOnWrite();
				instance.clearCount();
				return this;
			}
		}
	}

	public interface UserCountOrBuilder extends MessageLiteOrBuilder
	{
		public int getCount();
	}

	public static final class ICECandidate extends GeneratedMessageLite<ICECandidate, ICECandidate.Builder>
			implements ICECandidateOrBuilder
	{
		public static final int IP_FIELD_NUMBER = 1;
		public static final int PORT_FIELD_NUMBER = 2;
		public static final int TYPE_FIELD_NUMBER = 3;
		public static final int PRIORITY_FIELD_NUMBER = 4;
		private static final ICECandidate DEFAULT_INSTANCE;
		private static volatile Parser<ICECandidate> PARSER;

		static
		{
			DEFAULT_INSTANCE = new ICECandidate();
			GeneratedMessageLite.registerDefaultInstance(ICECandidate.class, DEFAULT_INSTANCE);
		}

		private String ip_;
		private int port_;
		private int type_;
		private int priority_;

		private ICECandidate()
		{
			ip_ = "";
		}

		public static ICECandidate parseFrom(ByteBuffer data) throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static ICECandidate parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static ICECandidate parseFrom(ByteString data) throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static ICECandidate parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static ICECandidate parseFrom(byte[] data) throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static ICECandidate parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static ICECandidate parseFrom(InputStream input) throws IOException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static ICECandidate parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static ICECandidate parseDelimitedFrom(InputStream input) throws IOException
		{
			return parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}

		public static ICECandidate parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException
		{
			return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static ICECandidate parseFrom(CodedInputStream input) throws IOException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static ICECandidate parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static Builder newBuilder()
		{
			return (Builder) DEFAULT_INSTANCE.createBuilder();
		}

		public static Builder newBuilder(ICECandidate prototype)
		{
			return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
		}

		public static ICECandidate getDefaultInstance()
		{
			return DEFAULT_INSTANCE;
		}

		public static Parser<ICECandidate> parser()
		{
			return DEFAULT_INSTANCE.getParserForType();
		}

		@Override
		public String getIp()
		{
			return ip_;
		}

		@Override
		public ByteString getIpBytes()
		{
			return ByteString.copyFromUtf8(ip_);
		}

		private void setIp(String value)
		{
			value.getClass();
			ip_ = value;
		}

		private void clearIp()
		{
			ip_ = getDefaultInstance().getIp();
		}

		private void setIpBytes(ByteString value)
		{
			checkByteStringIsUtf8(value);
			ip_ = value.toStringUtf8();
		}

		@Override
		public int getPort()
		{
			return port_;
		}

		private void setPort(int value)
		{
			port_ = value;
		}

		private void clearPort()
		{
			port_ = 0;
		}

		@Override
		public int getTypeValue()
		{
			return type_;
		}

		@Override
		public CandidateType getType()
		{
			CandidateType result = CandidateType.forNumber(type_);
			return result == null ? CandidateType.UNRECOGNIZED : result;
		}

		private void setTypeValue(int value)
		{
			type_ = value;
		}

		private void setType(CandidateType value)
		{
			type_ = value.getNumber();
		}

		private void clearType()
		{
			type_ = 0;
		}

		@Override
		public int getPriority()
		{
			return priority_;
		}

		private void setPriority(int value)
		{
			priority_ = value;
		}

		private void clearPriority()
		{
			priority_ = 0;
		}

		@Override
		protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1)
		{
			switch (method)
			{
			case NEW_MUTABLE_INSTANCE:
				return new ICECandidate();

			case NEW_BUILDER:
				return new Builder();

			case BUILD_MESSAGE_INFO:
			{
				Object[] objects = new Object[]
				{ "ip_", "port_", "type_", "priority_" };
				String info = "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0208\u0002\u0004\u0003\f\u0004\u0004";
				return newMessageInfo(DEFAULT_INSTANCE, info, objects);
			}

			case GET_DEFAULT_INSTANCE:
				return DEFAULT_INSTANCE;

			case GET_PARSER:
				Parser<ICECandidate> parser = PARSER;
				if (parser == null)
					synchronized (ICECandidate.class)
					{
						parser = PARSER;
						if (parser == null)
						{
							parser = new DefaultInstanceBasedParser<ICECandidate>(DEFAULT_INSTANCE);
							PARSER = parser;
						}
					}
				return parser;

			case GET_MEMOIZED_IS_INITIALIZED:
				return Byte.valueOf((byte) 1);

			case SET_MEMOIZED_IS_INITIALIZED:
				return null;
			}
			throw new UnsupportedOperationException();
		}

		public static final class Builder extends GeneratedMessageLite.Builder<ICECandidate, Builder>
				implements ICECandidateOrBuilder
		{
			private Builder()
			{
				super(DEFAULT_INSTANCE);
			}

			@Override
			public String getIp()
			{
				return instance.getIp();
			}

			@Override
			public ByteString getIpBytes()
			{
				return instance.getIpBytes();
			}

			public Builder setIp(String value)
			{
				copyOnWrite();
				instance.setIp(value);
				return this;
			}

			public Builder clearIp()
			{
				copyOnWrite();
				instance.clearIp();
				return this;
			}

			public Builder setIpBytes(ByteString value)
			{
				copyOnWrite();
				instance.setIpBytes(value);
				return this;
			}

			@Override
			public int getPort()
			{
				return instance.getPort();
			}

			public Builder setPort(int value)
			{
				copyOnWrite();
				instance.setPort(value);
				return this;
			}

			public Builder clearPort()
			{
				copyOnWrite();
				instance.clearPort();
				return this;
			}

			@Override
			public int getTypeValue()
			{
				return instance.getTypeValue();
			}

			public Builder setTypeValue(int value)
			{
				copyOnWrite();
				instance.setTypeValue(value);
				return this;
			}

			@Override
			public CandidateType getType()
			{
				return instance.getType();
			}

			public Builder setType(CandidateType value)
			{
				copyOnWrite();
				instance.setType(value);
				return this;
			}

			public Builder clearType()
			{
				copyOnWrite();
				instance.clearType();
				return this;
			}

			@Override
			public int getPriority()
			{
				return instance.getPriority();
			}

			public Builder setPriority(int value)
			{
				copyOnWrite();
				instance.setPriority(value);
				return this;
			}

			public Builder clearPriority()
			{
				copyOnWrite();
				instance.clearPriority();
				return this;
			}
		}
	}

	public interface ICECandidateOrBuilder extends MessageLiteOrBuilder
	{
		public String getIp();

		public ByteString getIpBytes();

		public int getPort();

		public int getTypeValue();

		public CandidateType getType();

		public int getPriority();
	}

	public static final class FindPartnerRequest
			extends GeneratedMessageLite<FindPartnerRequest, FindPartnerRequest.Builder>
			implements FindPartnerRequestOrBuilder
	{
		public static final int ICE_FIELD_NUMBER = 1;
		public static final int USERID_FIELD_NUMBER = 2;
		private static final FindPartnerRequest DEFAULT_INSTANCE;
		private static volatile Parser<FindPartnerRequest> PARSER;

		static
		{
			DEFAULT_INSTANCE = new FindPartnerRequest();
			GeneratedMessageLite.registerDefaultInstance(FindPartnerRequest.class, DEFAULT_INSTANCE);
		}

		private Internal.ProtobufList<ICECandidate> ice_;
		private String userId_;

		private FindPartnerRequest()
		{
			ice_ = emptyProtobufList();
			userId_ = "";
		}

		public static FindPartnerRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static FindPartnerRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static FindPartnerRequest parseFrom(ByteString data) throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static FindPartnerRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static FindPartnerRequest parseFrom(byte[] data) throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static FindPartnerRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static FindPartnerRequest parseFrom(InputStream input) throws IOException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static FindPartnerRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static FindPartnerRequest parseDelimitedFrom(InputStream input) throws IOException
		{
			return parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}

		public static FindPartnerRequest parseDelimitedFrom(InputStream input,
				ExtensionRegistryLite extensionRegistry) throws IOException
		{
			return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static FindPartnerRequest parseFrom(CodedInputStream input) throws IOException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static FindPartnerRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static Builder newBuilder()
		{
			return (Builder) DEFAULT_INSTANCE.createBuilder();
		}

		public static Builder newBuilder(FindPartnerRequest prototype)
		{
			return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
		}

		public static FindPartnerRequest getDefaultInstance()
		{
			return DEFAULT_INSTANCE;
		}

		public static Parser<FindPartnerRequest> parser()
		{
			return DEFAULT_INSTANCE.getParserForType();
		}

		@Override
		public List<ICECandidate> getIceList()
		{
			return ice_;
		}

		public List<? extends ICECandidateOrBuilder> getIceOrBuilderList()
		{
			return ice_;
		}

		@Override
		public int getIceCount()
		{
			return ice_.size();
		}

		@Override
		public ICECandidate getIce(int index)
		{
			return ice_.get(index);
		}

		public ICECandidateOrBuilder getIceOrBuilder(int index)
		{
			return ice_.get(index);
		}

		private void ensureIceIsMutable()
		{
			Internal.ProtobufList<ICECandidate> tmp = ice_;
			if (!tmp.isModifiable())
			{
				ice_ = GeneratedMessageLite.mutableCopy(tmp);
			}
		}

		private void setIce(int index, ICECandidate value)
		{
			value.getClass();
			ensureIceIsMutable();
			ice_.set(index, value);
		}

		private void addIce(ICECandidate value)
		{
			value.getClass();
			ensureIceIsMutable();
			ice_.add(value);
		}

		private void addIce(int index, ICECandidate value)
		{
			value.getClass();
			ensureIceIsMutable();
			ice_.add(index, value);
		}

		private void addAllIce(Iterable<? extends ICECandidate> values)
		{
			ensureIceIsMutable();
			AbstractMessageLite.addAll(values, ice_);
		}

		private void clearIce()
		{
			ice_ = emptyProtobufList();
		}

		private void removeIce(int index)
		{
			ensureIceIsMutable();
			ice_.remove(index);
		}

		@Override
		public String getUserId()
		{
			return userId_;
		}

		@Override
		public ByteString getUserIdBytes()
		{
			return ByteString.copyFromUtf8(userId_);
		}

		private void setUserId(String value)
		{
			value.getClass();
			userId_ = value;
		}

		private void clearUserId()
		{
			userId_ = getDefaultInstance().getUserId();
		}

		private void setUserIdBytes(ByteString value)
		{
			checkByteStringIsUtf8(value);
			userId_ = value.toStringUtf8();
		}

		@Override
		protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1)
		{
			switch (method)
			{
			case NEW_MUTABLE_INSTANCE:
				return new FindPartnerRequest();

			case NEW_BUILDER:
				return new Builder();

			case BUILD_MESSAGE_INFO:
			{
				Object[] objects = new Object[]
				{ "ice_", ICECandidate.class, "userId_" };
				String info = "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u001b\u0002\u0208";
				return newMessageInfo(DEFAULT_INSTANCE, info, objects);
			}

			case GET_DEFAULT_INSTANCE:
				return DEFAULT_INSTANCE;

			case GET_PARSER:
				Parser<FindPartnerRequest> parser = PARSER;
				if (parser == null)
					synchronized (FindPartnerRequest.class)
					{
						parser = PARSER;
						if (parser == null)
						{
							parser = new DefaultInstanceBasedParser<FindPartnerRequest>(DEFAULT_INSTANCE);
							PARSER = parser;
						}
					}
				return parser;

			case GET_MEMOIZED_IS_INITIALIZED:
				return Byte.valueOf((byte) 1);

			case SET_MEMOIZED_IS_INITIALIZED:
				return null;
			}
			throw new UnsupportedOperationException();
		}

		public static final class Builder extends GeneratedMessageLite.Builder<FindPartnerRequest, Builder>
				implements FindPartnerRequestOrBuilder
		{
			private Builder()
			{
				super(DEFAULT_INSTANCE);
			}

			@Override
			public List<ICECandidate> getIceList()
			{
				return Collections.unmodifiableList(instance.getIceList());
			}

			@Override
			public int getIceCount()
			{
				return instance.getIceCount();
			}

			@Override
			public ICECandidate getIce(int index)
			{
				return instance.getIce(index);
			}

			public Builder setIce(int index, ICECandidate value)
			{
				copyOnWrite();
				instance.setIce(index, value);
				return this;
			}

			public Builder setIce(int index, ICECandidate.Builder builderForValue)
			{
				copyOnWrite();
				instance.setIce(index, builderForValue.build());
				return this;
			}

			public Builder addIce(ICECandidate value)
			{
				copyOnWrite();
				instance.addIce(value);
				return this;
			}

			public Builder addIce(int index, ICECandidate value)
			{
				copyOnWrite();
				instance.addIce(index, value);
				return this;
			}

			public Builder addIce(ICECandidate.Builder builderForValue)
			{
				copyOnWrite();
				instance.addIce(builderForValue.build());
				return this;
			}

			public Builder addIce(int index, ICECandidate.Builder builderForValue)
			{
				copyOnWrite();
				instance.addIce(index, builderForValue.build());
				return this;
			}

			public Builder addAllIce(Iterable<? extends ICECandidate> values)
			{
				copyOnWrite();
				instance.addAllIce(values);
				return this;
			}

			public Builder clearIce()
			{
				copyOnWrite();
				instance.clearIce();
				return this;
			}

			public Builder removeIce(int index)
			{
				copyOnWrite();
				instance.removeIce(index);
				return this;
			}

			@Override
			public String getUserId()
			{
				return instance.getUserId();
			}

			@Override
			public ByteString getUserIdBytes()
			{
				return instance.getUserIdBytes();
			}

			public Builder setUserId(String value)
			{
				copyOnWrite();
				instance.setUserId(value);
				return this;
			}

			public Builder clearUserId()
			{
				copyOnWrite();
				instance.clearUserId();
				return this;
			}

			public Builder setUserIdBytes(ByteString value)
			{
				copyOnWrite();
				instance.setUserIdBytes(value);
				return this;
			}
		}
	}

	public interface FindPartnerRequestOrBuilder extends MessageLiteOrBuilder
	{
		public List<ICECandidate> getIceList();

		public ICECandidate getIce(int index);

		public int getIceCount();

		public String getUserId();

		public ByteString getUserIdBytes();
	}

	public static final class SessionEvent extends GeneratedMessageLite<SessionEvent, SessionEvent.Builder>
			implements SessionEventOrBuilder
	{
		public static final int OPEN_FIELD_NUMBER = 1;
		public static final int CLOSE_FIELD_NUMBER = 2;
		public static final int FAKE_FIELD_NUMBER = 3;
		private static final SessionEvent DEFAULT_INSTANCE;
		private static volatile Parser<SessionEvent> PARSER;

		static
		{
			DEFAULT_INSTANCE = new SessionEvent();
			GeneratedMessageLite.registerDefaultInstance(SessionEvent.class, DEFAULT_INSTANCE);
		}

		private int sessionCase_;
		private Object session_;

		private SessionEvent()
		{
			sessionCase_ = 0;
		}

		public static SessionEvent parseFrom(ByteBuffer data) throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static SessionEvent parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static SessionEvent parseFrom(ByteString data) throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static SessionEvent parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static SessionEvent parseFrom(byte[] data) throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
		}

		public static SessionEvent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
				throws InvalidProtocolBufferException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
		}

		public static SessionEvent parseFrom(InputStream input) throws IOException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static SessionEvent parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static SessionEvent parseDelimitedFrom(InputStream input) throws IOException
		{
			return parseDelimitedFrom(DEFAULT_INSTANCE, input);
		}

		public static SessionEvent parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException
		{
			return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static SessionEvent parseFrom(CodedInputStream input) throws IOException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
		}

		public static SessionEvent parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
				throws IOException
		{
			return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
		}

		public static Builder newBuilder()
		{
			return (Builder) DEFAULT_INSTANCE.createBuilder();
		}

		public static Builder newBuilder(SessionEvent prototype)
		{
			return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
		}

		public static SessionEvent getDefaultInstance()
		{
			return DEFAULT_INSTANCE;
		}

		public static Parser<SessionEvent> parser()
		{
			return DEFAULT_INSTANCE.getParserForType();
		}

		@Override
		public SessionCase getSessionCase()
		{
			return SessionCase.forNumber(sessionCase_);
		}

		private void clearSession()
		{
			sessionCase_ = 0;
			session_ = null;
		}

		@Override
		public boolean hasOpen()
		{
			return sessionCase_ == 1;
		}

		@Override
		public SessionOpen getOpen()
		{
			if (sessionCase_ == 1)
			{
				return (SessionOpen) session_;
			}
			return SessionOpen.getDefaultInstance();
		}

		private void setOpen(SessionOpen value)
		{
			value.getClass();
			session_ = value;
			sessionCase_ = 1;
		}

		private void mergeOpen(SessionOpen value)
		{
			value.getClass();
			if (sessionCase_ == 1 && session_ != SessionOpen.getDefaultInstance())
			{
				session_ = SessionOpen.newBuilder((SessionOpen) session_).mergeFrom(value).buildPartial();
			}
			else
			{
				session_ = value;
			}
			sessionCase_ = 1;
		}

		private void clearOpen()
		{
			if (sessionCase_ == 1)
			{
				sessionCase_ = 0;
				session_ = null;
			}
		}

		@Override
		public boolean hasClose()
		{
			return sessionCase_ == 2;
		}

		@Override
		public SessionClose getClose()
		{
			if (sessionCase_ == 2)
			{
				return (SessionClose) session_;
			}
			return SessionClose.getDefaultInstance();
		}

		private void setClose(SessionClose value)
		{
			value.getClass();
			session_ = value;
			sessionCase_ = 2;
		}

		private void mergeClose(SessionClose value)
		{
			value.getClass();
			if (sessionCase_ == 2 && session_ != SessionClose.getDefaultInstance())
			{
				session_ = SessionClose.newBuilder((SessionClose) session_).mergeFrom(value).buildPartial();
			}
			else
			{
				session_ = value;
			}
			sessionCase_ = 2;
		}

		private void clearClose()
		{
			if (sessionCase_ == 2)
			{
				sessionCase_ = 0;
				session_ = null;
			}
		}

		@Override
		public boolean hasFake()
		{
			return sessionCase_ == 3;
		}

		@Override
		public FakeSession getFake()
		{
			if (sessionCase_ == 3)
			{
				return (FakeSession) session_;
			}
			return FakeSession.getDefaultInstance();
		}

		private void setFake(FakeSession value)
		{
			value.getClass();
			session_ = value;
			sessionCase_ = 3;
		}

		private void mergeFake(FakeSession value)
		{
			value.getClass();
			if (sessionCase_ == 3 && session_ != FakeSession.getDefaultInstance())
			{
				session_ = FakeSession.newBuilder((FakeSession) session_).mergeFrom(value).buildPartial();
			}
			else
			{
				session_ = value;
			}
			sessionCase_ = 3;
		}

		private void clearFake()
		{
			if (sessionCase_ == 3)
			{
				sessionCase_ = 0;
				session_ = null;
			}
		}

		@Override
		protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1)
		{
			switch (method)
			{
			case NEW_MUTABLE_INSTANCE:
				return new SessionEvent();

			case NEW_BUILDER:
				return new Builder();

			case BUILD_MESSAGE_INFO:
			{
				Object[] objects = new Object[]
				{ "session_", "sessionCase_", SessionOpen.class, SessionClose.class, FakeSession.class };
				String info = "\u0000\u0003\u0001\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001<\u0000\u0002<\u0000\u0003<\u0000";
				return newMessageInfo(DEFAULT_INSTANCE, info, objects);
			}

			case GET_DEFAULT_INSTANCE:
				return DEFAULT_INSTANCE;

			case GET_PARSER:
				Parser<SessionEvent> parser = PARSER;
				if (parser == null)
					synchronized (SessionEvent.class)
					{
						parser = PARSER;
						if (parser == null)
						{
							parser = new DefaultInstanceBasedParser<SessionEvent>(DEFAULT_INSTANCE);
							PARSER = parser;
						}
					}
				return parser;

			case GET_MEMOIZED_IS_INITIALIZED:
				return Byte.valueOf((byte) 1);

			case SET_MEMOIZED_IS_INITIALIZED:
				return null;
			}
			throw new UnsupportedOperationException();
		}

		public static final class SessionOpen extends GeneratedMessageLite<SessionOpen, SessionOpen.Builder>
				implements SessionOpenOrBuilder
		{
			public static final int REMOTEUSERICE_FIELD_NUMBER = 1;
			public static final int REMOTEUSERID_FIELD_NUMBER = 2;
			public static final int SESSIONID_FIELD_NUMBER = 3;
			private static final SessionOpen DEFAULT_INSTANCE;
			private static volatile Parser<SessionOpen> PARSER;

			static
			{
				DEFAULT_INSTANCE = new SessionOpen();
				GeneratedMessageLite.registerDefaultInstance(SessionOpen.class, DEFAULT_INSTANCE);
			}

			private Internal.ProtobufList<ICECandidate> remoteUserIce_;
			private String remoteUserId_;
			private String sessionId_;

			private SessionOpen()
			{
				remoteUserIce_ = emptyProtobufList();
				remoteUserId_ = "";
				sessionId_ = "";
			}

			public static SessionOpen parseFrom(ByteBuffer data) throws InvalidProtocolBufferException
			{
				return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
			}

			public static SessionOpen parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException
			{
				return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
			}

			public static SessionOpen parseFrom(ByteString data) throws InvalidProtocolBufferException
			{
				return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
			}

			public static SessionOpen parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException
			{
				return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
			}

			public static SessionOpen parseFrom(byte[] data) throws InvalidProtocolBufferException
			{
				return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
			}

			public static SessionOpen parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException
			{
				return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
			}

			public static SessionOpen parseFrom(InputStream input) throws IOException
			{
				return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
			}

			public static SessionOpen parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
					throws IOException
			{
				return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
			}

			public static SessionOpen parseDelimitedFrom(InputStream input) throws IOException
			{
				return parseDelimitedFrom(DEFAULT_INSTANCE, input);
			}

			public static SessionOpen parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
					throws IOException
			{
				return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
			}

			public static SessionOpen parseFrom(CodedInputStream input) throws IOException
			{
				return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
			}

			public static SessionOpen parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws IOException
			{
				return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
			}

			public static Builder newBuilder()
			{
				return (Builder) DEFAULT_INSTANCE.createBuilder();
			}

			public static Builder newBuilder(SessionOpen prototype)
			{
				return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
			}

			public static SessionOpen getDefaultInstance()
			{
				return DEFAULT_INSTANCE;
			}

			public static Parser<SessionOpen> parser()
			{
				return DEFAULT_INSTANCE.getParserForType();
			}

			@Override
			public List<ICECandidate> getRemoteUserIceList()
			{
				return remoteUserIce_;
			}

			public List<? extends ICECandidateOrBuilder> getRemoteUserIceOrBuilderList()
			{
				return remoteUserIce_;
			}

			@Override
			public int getRemoteUserIceCount()
			{
				return remoteUserIce_.size();
			}

			@Override
			public ICECandidate getRemoteUserIce(int index)
			{
				return remoteUserIce_.get(index);
			}

			public ICECandidateOrBuilder getRemoteUserIceOrBuilder(int index)
			{
				return remoteUserIce_.get(index);
			}

			private void ensureRemoteUserIceIsMutable()
			{
				Internal.ProtobufList<ICECandidate> tmp = remoteUserIce_;
				if (!tmp.isModifiable())
				{
					remoteUserIce_ = GeneratedMessageLite.mutableCopy(tmp);
				}
			}

			private void setRemoteUserIce(int index, ICECandidate value)
			{
				value.getClass();
				ensureRemoteUserIceIsMutable();
				remoteUserIce_.set(index, value);
			}

			private void addRemoteUserIce(ICECandidate value)
			{
				value.getClass();
				ensureRemoteUserIceIsMutable();
				remoteUserIce_.add(value);
			}

			private void addRemoteUserIce(int index, ICECandidate value)
			{
				value.getClass();
				ensureRemoteUserIceIsMutable();
				remoteUserIce_.add(index, value);
			}

			private void addAllRemoteUserIce(Iterable<? extends ICECandidate> values)
			{
				ensureRemoteUserIceIsMutable();
				AbstractMessageLite.addAll(values, remoteUserIce_);
			}

			private void clearRemoteUserIce()
			{
				remoteUserIce_ = emptyProtobufList();
			}

			private void removeRemoteUserIce(int index)
			{
				ensureRemoteUserIceIsMutable();
				remoteUserIce_.remove(index);
			}

			@Override
			public String getRemoteUserId()
			{
				return remoteUserId_;
			}

			@Override
			public ByteString getRemoteUserIdBytes()
			{
				return ByteString.copyFromUtf8(remoteUserId_);
			}

			private void setRemoteUserId(String value)
			{
				value.getClass();
				remoteUserId_ = value;
			}

			private void clearRemoteUserId()
			{
				remoteUserId_ = getDefaultInstance().getRemoteUserId();
			}

			private void setRemoteUserIdBytes(ByteString value)
			{
				checkByteStringIsUtf8(value);
				remoteUserId_ = value.toStringUtf8();
			}

			@Override
			public String getSessionId()
			{
				return sessionId_;
			}

			@Override
			public ByteString getSessionIdBytes()
			{
				return ByteString.copyFromUtf8(sessionId_);
			}

			private void setSessionId(String value)
			{
				value.getClass();
				sessionId_ = value;
			}

			private void clearSessionId()
			{
				sessionId_ = getDefaultInstance().getSessionId();
			}

			private void setSessionIdBytes(ByteString value)
			{
				checkByteStringIsUtf8(value);
				sessionId_ = value.toStringUtf8();
			}

			@Override
			protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1)
			{
				switch (method)
				{
				case NEW_MUTABLE_INSTANCE:
					return new SessionOpen();

				case NEW_BUILDER:
					return new Builder();

				case BUILD_MESSAGE_INFO:
				{
					Object[] objects = new Object[]
					{ "remoteUserIce_", ICECandidate.class, "remoteUserId_", "sessionId_" };
					String info = "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u001b\u0002\u0208\u0003\u0208";
					return newMessageInfo(DEFAULT_INSTANCE, info, objects);
				}

				case GET_DEFAULT_INSTANCE:
					return DEFAULT_INSTANCE;

				case GET_PARSER:
					Parser<SessionOpen> parser = PARSER;
					if (parser == null)
						synchronized (SessionOpen.class)
						{
							parser = PARSER;
							if (parser == null)
							{
								parser = new DefaultInstanceBasedParser<SessionOpen>(DEFAULT_INSTANCE);
								PARSER = parser;
							}
						}
					return parser;

				case GET_MEMOIZED_IS_INITIALIZED:
					return Byte.valueOf((byte) 1);

				case SET_MEMOIZED_IS_INITIALIZED:
					return null;
				}
				throw new UnsupportedOperationException();
			}

			public static final class Builder extends GeneratedMessageLite.Builder<SessionOpen, Builder>
					implements SessionOpenOrBuilder
			{
				private Builder()
				{
					super(DEFAULT_INSTANCE);
				}

				@Override
				public List<ICECandidate> getRemoteUserIceList()
				{
					return Collections.unmodifiableList(instance.getRemoteUserIceList());
				}

				@Override
				public int getRemoteUserIceCount()
				{
					return instance.getRemoteUserIceCount();
				}

				@Override
				public ICECandidate getRemoteUserIce(int index)
				{
					return instance.getRemoteUserIce(index);
				}

				public Builder setRemoteUserIce(int index, ICECandidate value)
				{
					copyOnWrite();
					instance.setRemoteUserIce(index, value);
					return this;
				}

				public Builder setRemoteUserIce(int index, ICECandidate.Builder builderForValue)
				{
					copyOnWrite();
					instance.setRemoteUserIce(index, builderForValue.build());
					return this;
				}

				public Builder addRemoteUserIce(ICECandidate value)
				{
					copyOnWrite();
					instance.addRemoteUserIce(value);
					return this;
				}

				public Builder addRemoteUserIce(int index, ICECandidate value)
				{
					copyOnWrite();
					instance.addRemoteUserIce(index, value);
					return this;
				}

				public Builder addRemoteUserIce(ICECandidate.Builder builderForValue)
				{
					copyOnWrite();
					instance.addRemoteUserIce(builderForValue.build());
					return this;
				}

				public Builder addRemoteUserIce(int index, ICECandidate.Builder builderForValue)
				{
					copyOnWrite();
					instance.addRemoteUserIce(index, builderForValue.build());
					return this;
				}

				public Builder addAllRemoteUserIce(Iterable<? extends ICECandidate> values)
				{
					copyOnWrite();
					instance.addAllRemoteUserIce(values);
					return this;
				}

				public Builder clearRemoteUserIce()
				{
					copyOnWrite();
					instance.clearRemoteUserIce();
					return this;
				}

				public Builder removeRemoteUserIce(int index)
				{
					copyOnWrite();
					instance.removeRemoteUserIce(index);
					return this;
				}

				@Override
				public String getRemoteUserId()
				{
					return instance.getRemoteUserId();
				}

				@Override
				public ByteString getRemoteUserIdBytes()
				{
					return instance.getRemoteUserIdBytes();
				}

				public Builder setRemoteUserId(String value)
				{
					copyOnWrite();
					instance.setRemoteUserId(value);
					return this;
				}

				public Builder clearRemoteUserId()
				{
					copyOnWrite();
					instance.clearRemoteUserId();
					return this;
				}

				public Builder setRemoteUserIdBytes(ByteString value)
				{
					copyOnWrite();
					instance.setRemoteUserIdBytes(value);
					return this;
				}

				@Override
				public String getSessionId()
				{
					return instance.getSessionId();
				}

				@Override
				public ByteString getSessionIdBytes()
				{
					return instance.getSessionIdBytes();
				}

				public Builder setSessionId(String value)
				{
					copyOnWrite();
					instance.setSessionId(value);
					return this;
				}

				public Builder clearSessionId()
				{
					copyOnWrite();
					instance.clearSessionId();
					return this;
				}

				public Builder setSessionIdBytes(ByteString value)
				{
					copyOnWrite();
					instance.setSessionIdBytes(value);
					return this;
				}
			}
		}

		public interface SessionOpenOrBuilder extends MessageLiteOrBuilder
		{
			public List<ICECandidate> getRemoteUserIceList();

			public ICECandidate getRemoteUserIce(int index);

			public int getRemoteUserIceCount();

			public String getRemoteUserId();

			public ByteString getRemoteUserIdBytes();

			public String getSessionId();

			public ByteString getSessionIdBytes();
		}

		public static final class SessionClose extends GeneratedMessageLite<SessionClose, SessionClose.Builder>
				implements SessionCloseOrBuilder
		{
			public static final int REASON_FIELD_NUMBER = 1;
			private static final SessionClose DEFAULT_INSTANCE;
			private static volatile Parser<SessionClose> PARSER;

			static
			{
				DEFAULT_INSTANCE = new SessionClose();
				GeneratedMessageLite.registerDefaultInstance(SessionClose.class, DEFAULT_INSTANCE);
			}

			private String reason_;

			private SessionClose()
			{
				reason_ = "";
			}

			public static SessionClose parseFrom(ByteBuffer data) throws InvalidProtocolBufferException
			{
				return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
			}

			public static SessionClose parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException
			{
				return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
			}

			public static SessionClose parseFrom(ByteString data) throws InvalidProtocolBufferException
			{
				return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
			}

			public static SessionClose parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException
			{
				return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
			}

			public static SessionClose parseFrom(byte[] data) throws InvalidProtocolBufferException
			{
				return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
			}

			public static SessionClose parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException
			{
				return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
			}

			public static SessionClose parseFrom(InputStream input) throws IOException
			{
				return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
			}

			public static SessionClose parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
					throws IOException
			{
				return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
			}

			public static SessionClose parseDelimitedFrom(InputStream input) throws IOException
			{
				return parseDelimitedFrom(DEFAULT_INSTANCE, input);
			}

			public static SessionClose parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
					throws IOException
			{
				return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
			}

			public static SessionClose parseFrom(CodedInputStream input) throws IOException
			{
				return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
			}

			public static SessionClose parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws IOException
			{
				return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
			}

			public static Builder newBuilder()
			{
				return (Builder) DEFAULT_INSTANCE.createBuilder();
			}

			public static Builder newBuilder(SessionClose prototype)
			{
				return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
			}

			public static SessionClose getDefaultInstance()
			{
				return DEFAULT_INSTANCE;
			}

			public static Parser<SessionClose> parser()
			{
				return DEFAULT_INSTANCE.getParserForType();
			}

			@Override
			public String getReason()
			{
				return reason_;
			}

			@Override
			public ByteString getReasonBytes()
			{
				return ByteString.copyFromUtf8(reason_);
			}

			private void setReason(String value)
			{
				value.getClass();
				reason_ = value;
			}

			private void clearReason()
			{
				reason_ = getDefaultInstance().getReason();
			}

			private void setReasonBytes(ByteString value)
			{
				checkByteStringIsUtf8(value);
				reason_ = value.toStringUtf8();
			}

			@Override
			protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1)
			{
				switch (method)
				{
				case NEW_MUTABLE_INSTANCE:
					return new SessionClose();

				case NEW_BUILDER:
					return new Builder();

				case BUILD_MESSAGE_INFO:
				{
					Object[] objects = new Object[]
					{ "reason_" };
					String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
					return newMessageInfo(DEFAULT_INSTANCE, info, objects);
				}

				case GET_DEFAULT_INSTANCE:
					return DEFAULT_INSTANCE;

				case GET_PARSER:
					Parser<SessionClose> parser = PARSER;
					if (parser == null)
						synchronized (SessionClose.class)
						{
							parser = PARSER;
							if (parser == null)
							{
								parser = new DefaultInstanceBasedParser<SessionClose>(DEFAULT_INSTANCE);
								PARSER = parser;
							}
						}
					return parser;

				case GET_MEMOIZED_IS_INITIALIZED:
					return Byte.valueOf((byte) 1);

				case SET_MEMOIZED_IS_INITIALIZED:
					return null;
				}
				throw new UnsupportedOperationException();
			}

			public static final class Builder extends GeneratedMessageLite.Builder<SessionClose, Builder>
					implements SessionCloseOrBuilder
			{
				private Builder()
				{
					super(DEFAULT_INSTANCE);
				}

				@Override
				public String getReason()
				{
					return instance.getReason();
				}

				@Override
				public ByteString getReasonBytes()
				{
					return instance.getReasonBytes();
				}

				public Builder setReason(String value)
				{
					copyOnWrite();
					instance.setReason(value);
					return this;
				}

				public Builder clearReason()
				{
					copyOnWrite();
					instance.clearReason();
					return this;
				}

				public Builder setReasonBytes(ByteString value)
				{
					copyOnWrite();
					instance.setReasonBytes(value);
					return this;
				}
			}
		}

		public interface SessionCloseOrBuilder extends MessageLiteOrBuilder
		{
			public String getReason();

			public ByteString getReasonBytes();
		}

		public static final class FakeSession extends GeneratedMessageLite<FakeSession, FakeSession.Builder>
				implements FakeSessionOrBuilder
		{
			public static final int CONTENTURL_FIELD_NUMBER = 2;
			private static final FakeSession DEFAULT_INSTANCE;
			private static volatile Parser<FakeSession> PARSER;

			static
			{
				DEFAULT_INSTANCE = new FakeSession();
				GeneratedMessageLite.registerDefaultInstance(FakeSession.class, DEFAULT_INSTANCE);
			}

			private String contentUrl_;

			private FakeSession()
			{
				contentUrl_ = "";
			}

			public static FakeSession parseFrom(ByteBuffer data) throws InvalidProtocolBufferException
			{
				return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
			}

			public static FakeSession parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException
			{
				return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
			}

			public static FakeSession parseFrom(ByteString data) throws InvalidProtocolBufferException
			{
				return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
			}

			public static FakeSession parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException
			{
				return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
			}

			public static FakeSession parseFrom(byte[] data) throws InvalidProtocolBufferException
			{
				return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
			}

			public static FakeSession parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
					throws InvalidProtocolBufferException
			{
				return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
			}

			public static FakeSession parseFrom(InputStream input) throws IOException
			{
				return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
			}

			public static FakeSession parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
					throws IOException
			{
				return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
			}

			public static FakeSession parseDelimitedFrom(InputStream input) throws IOException
			{
				return parseDelimitedFrom(DEFAULT_INSTANCE, input);
			}

			public static FakeSession parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
					throws IOException
			{
				return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
			}

			public static FakeSession parseFrom(CodedInputStream input) throws IOException
			{
				return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
			}

			public static FakeSession parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
					throws IOException
			{
				return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
			}

			public static Builder newBuilder()
			{
				return (Builder) DEFAULT_INSTANCE.createBuilder();
			}

			public static Builder newBuilder(FakeSession prototype)
			{
				return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
			}

			public static FakeSession getDefaultInstance()
			{
				return DEFAULT_INSTANCE;
			}

			public static Parser<FakeSession> parser()
			{
				return DEFAULT_INSTANCE.getParserForType();
			}

			@Override
			public String getContentUrl()
			{
				return contentUrl_;
			}

			@Override
			public ByteString getContentUrlBytes()
			{
				return ByteString.copyFromUtf8(contentUrl_);
			}

			private void setContentUrl(String value)
			{
				value.getClass();
				contentUrl_ = value;
			}

			private void clearContentUrl()
			{
				contentUrl_ = getDefaultInstance().getContentUrl();
			}

			private void setContentUrlBytes(ByteString value)
			{
				checkByteStringIsUtf8(value);
				contentUrl_ = value.toStringUtf8();
			}

			@Override
			protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1)
			{
				switch (method)
				{
				case NEW_MUTABLE_INSTANCE:
					return new FakeSession();

				case NEW_BUILDER:
					return new Builder();

				case BUILD_MESSAGE_INFO:
				{
					Object[] objects = new Object[]
					{ "contentUrl_" };
					String info = "\u0000\u0001\u0000\u0000\u0002\u0002\u0001\u0000\u0000\u0000\u0002\u0208";
					return newMessageInfo(DEFAULT_INSTANCE, info, objects);
				}

				case GET_DEFAULT_INSTANCE:
					return DEFAULT_INSTANCE;

				case GET_PARSER:
					Parser<FakeSession> parser = PARSER;
					if (parser == null)
						synchronized (FakeSession.class)
						{
							parser = PARSER;
							if (parser == null)
							{
								parser = new DefaultInstanceBasedParser<FakeSession>(DEFAULT_INSTANCE);
								PARSER = parser;
							}
						}
					return parser;

				case GET_MEMOIZED_IS_INITIALIZED:
					return Byte.valueOf((byte) 1);

				case SET_MEMOIZED_IS_INITIALIZED:
					return null;
				}
				throw new UnsupportedOperationException();
			}

			public static final class Builder extends GeneratedMessageLite.Builder<FakeSession, Builder>
					implements FakeSessionOrBuilder
			{
				private Builder()
				{
					super(DEFAULT_INSTANCE);
				}

				@Override
				public String getContentUrl()
				{
					return instance.getContentUrl();
				}

				@Override
				public ByteString getContentUrlBytes()
				{
					return instance.getContentUrlBytes();
				}

				public Builder setContentUrl(String value)
				{
					copyOnWrite();
					instance.setContentUrl(value);
					return this;
				}

				public Builder clearContentUrl()
				{
					copyOnWrite();
					instance.clearContentUrl();
					return this;
				}

				public Builder setContentUrlBytes(ByteString value)
				{
					copyOnWrite();
					instance.setContentUrlBytes(value);
					return this;
				}
			}
		}

		public interface FakeSessionOrBuilder extends MessageLiteOrBuilder
		{
			public String getContentUrl();

			public ByteString getContentUrlBytes();
		}

		public enum SessionCase
		{
			OPEN(1), CLOSE(2), FAKE(3), SESSION_NOT_SET(0);
			private final int value;

			private SessionCase(int value)
			{
				this.value = value;
			}

			/**
			 * @param value
			 *            The number of the enum to look for.
			 * @return The enum associated with the given number.
			 * @deprecated Use {@link #forNumber(int)} instead.
			 */
			@Deprecated
			public static SessionCase valueOf(int value)
			{
				return forNumber(value);
			}

			public static SessionCase forNumber(int value)
			{
				switch (value)
				{
				case 1:
					return OPEN;
				case 2:
					return CLOSE;
				case 3:
					return FAKE;
				case 0:
					return SESSION_NOT_SET;
				default:
					return null;
				}
			}

			public int getNumber()
			{
				return this.value;
			}
		};

		public static final class Builder extends GeneratedMessageLite.Builder<SessionEvent, Builder>
				implements SessionEventOrBuilder
		{
			private Builder()
			{
				super(DEFAULT_INSTANCE);
			}

			@Override
			public SessionCase getSessionCase()
			{
				return instance.getSessionCase();
			}

			public Builder clearSession()
			{
				copyOnWrite();
				instance.clearSession();
				return this;
			}

			@Override
			public boolean hasOpen()
			{
				return instance.hasOpen();
			}

			@Override
			public SessionOpen getOpen()
			{
				return instance.getOpen();
			}

			public Builder setOpen(SessionOpen value)
			{
				copyOnWrite();
				instance.setOpen(value);
				return this;
			}

			public Builder setOpen(SessionOpen.Builder builderForValue)
			{
				copyOnWrite();
				instance.setOpen(builderForValue.build());
				return this;
			}

			public Builder mergeOpen(SessionOpen value)
			{
				copyOnWrite();
				instance.mergeOpen(value);
				return this;
			}

			public Builder clearOpen()
			{
				copyOnWrite();
				instance.clearOpen();
				return this;
			}

			@Override
			public boolean hasClose()
			{
				return instance.hasClose();
			}

			@Override
			public SessionClose getClose()
			{
				return instance.getClose();
			}

			public Builder setClose(SessionClose value)
			{
				copyOnWrite();
				instance.setClose(value);
				return this;
			}

			public Builder setClose(SessionClose.Builder builderForValue)
			{
				copyOnWrite();
				instance.setClose(builderForValue.build());
				return this;
			}

			public Builder mergeClose(SessionClose value)
			{
				copyOnWrite();
				instance.mergeClose(value);
				return this;
			}

			public Builder clearClose()
			{
				copyOnWrite();
				instance.clearClose();
				return this;
			}

			@Override
			public boolean hasFake()
			{
				return instance.hasFake();
			}

			@Override
			public FakeSession getFake()
			{
				return instance.getFake();
			}

			public Builder setFake(FakeSession value)
			{
				copyOnWrite();
				instance.setFake(value);
				return this;
			}

			public Builder setFake(FakeSession.Builder builderForValue)
			{
				copyOnWrite();
				instance.setFake(builderForValue.build());
				return this;
			}

			public Builder mergeFake(FakeSession value)
			{
				copyOnWrite();
				instance.mergeFake(value);
				return this;
			}

			public Builder clearFake()
			{
				copyOnWrite();
				instance.clearFake();
				return this;
			}
		}
	}

	public interface SessionEventOrBuilder extends MessageLiteOrBuilder
	{
		public boolean hasOpen();

		public SessionEvent.SessionOpen getOpen();

		public boolean hasClose();

		public SessionEvent.SessionClose getClose();

		public boolean hasFake();

		public SessionEvent.FakeSession getFake();

		public SessionEvent.SessionCase getSessionCase();
	}

	public enum CandidateType
			implements Internal.EnumLite
	{
		HOST(0), SRFLX(1), RELAY(2), UNRECOGNIZED(-1),;

		public static final int HOST_VALUE = 0;
		public static final int SRFLX_VALUE = 1;
		public static final int RELAY_VALUE = 2;

		@Override
		public final int getNumber()
		{
			if (this == UNRECOGNIZED)
			{
				throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
			}
			return value;
		}

		/**
		 * @param value
		 *            The numeric wire value of the corresponding enum entry.
		 * @return The enum associated with the given numeric wire value.
		 * @deprecated Use {@link #forNumber(int)} instead.
		 */
		@Deprecated
		public static CandidateType valueOf(int value)
		{
			return forNumber(value);
		}

		/**
		 * @param value
		 *            The numeric wire value of the corresponding enum entry.
		 * @return The enum associated with the given numeric wire value.
		 */
		public static CandidateType forNumber(int value)
		{
			switch (value)
			{
			case 0:
				return HOST;
			case 1:
				return SRFLX;
			case 2:
				return RELAY;
			default:
				return null;
			}
		}

		public static Internal.EnumLiteMap<CandidateType> internalGetValueMap()
		{
			return internalValueMap;
		}

		private static final Internal.EnumLiteMap<CandidateType> internalValueMap = new Internal.EnumLiteMap<CandidateType>()
		{
			@Override
			public CandidateType findValueByNumber(int number)
			{
				return CandidateType.forNumber(number);
			}
		};

		public static Internal.EnumVerifier internalGetVerifier()
		{
			return CandidateTypeVerifier.INSTANCE;
		}

		private static final class CandidateTypeVerifier
				implements Internal.EnumVerifier
		{
			static final Internal.EnumVerifier INSTANCE = new CandidateTypeVerifier();

			@Override
			public boolean isInRange(int number)
			{
				return CandidateType.forNumber(number) != null;
			}
		};

		private final int value;

		private CandidateType(int value)
		{
			this.value = value;
		}
	}
}
