package cn.valnetec.days.http;

/**
 * Names, through its type argument, the class BaseCallback.parseData binds a reply to: parseData
 * reads the type argument of the callback's superclass, or of the superclass one level up.
 * It extends BaseCallback raw, so its subclasses take the result as an Object.
 */
public abstract class EntityCallback<E> extends BaseCallback {
}
