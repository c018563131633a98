package cn.valnetec.days.event;

/**
 * Has no fields, so the type itself is the whole message.
 */
public class UserStatusEvent {
}
