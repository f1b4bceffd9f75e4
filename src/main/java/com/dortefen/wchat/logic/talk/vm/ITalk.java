package com.dortefen.wchat.logic.talk.vm;

/**
 * One row of a talk list as the talk view models hand it to their views (talk list adapters,
 * the forward screen, the message pages); each list checks the kind it shows with instanceof.
 */
public interface ITalk {
}
