/*
 * Empty interface with no methods; AsyncExecutorHub implements it.
 */
package app.async.dispatch;

public interface AsyncDispatcher
{
}
