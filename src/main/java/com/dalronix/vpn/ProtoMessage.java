/*
 * A lite protocol-buffer message with no accessors; the runtime calls dispatch with a method code
 * to get new instances, builders, schema info and the shared default instance.
 */
package com.dalronix.vpn;

public final class ProtoMessage extends
    GeneratedMessageLite<ProtoMessage, ProtoMessageBuilder> implements
    MessageOrBuilder {

  private int bitField;
  private DetailsType details;
  private int version;

  public static ProtoMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object dispatch(int method, Object arg0, Object arg1) {
    // Codes are shifted down by one, so case 3 answers method code 4, and any unlisted code
    // returns null.
    switch (method - 1) {
      case 3: {
        // New mutable instance.
        return new ProtoMessage();
      }
      case 4: {
        // New builder.
        return new ProtoMessageBuilder();
      }
      case 2: {
          // Message info.
          Object[] objects = new Object[] {
            "",
            "",
            ProtoFieldVerifier.INSTANCE,
            "",
          };
          String info = "";
          return new MessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case 5: {
        // Default instance.
        return DEFAULT_INSTANCE;
      }
      // Always reports the message as initialized, because no required fields are checked.
      case 0: {
        // Memoized initialization state.
        return Byte.valueOf((byte) 1);
      }
    }
    return null;
  }

  private static final ProtoMessage DEFAULT_INSTANCE;
  static {
    ProtoMessage defaultInstance = new ProtoMessage();
    DEFAULT_INSTANCE = defaultInstance;
    // Registration makes the default instance available to the runtime through the class.
    GeneratedMessageLite.registerDefaultInstance(ProtoMessage.class, defaultInstance);
  }

}
