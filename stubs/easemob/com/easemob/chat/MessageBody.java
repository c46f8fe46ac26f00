/*
 * Stand-in for the Easemob chat SDK, which no package registry serves (see README.md).
 */
package com.easemob.chat;

/** The content of a message. */
public abstract class MessageBody {
}
