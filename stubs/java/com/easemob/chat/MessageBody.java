// Stand-in for the Easemob chat SDK, which no registry serves here: base of message bodies.
package com.easemob.chat;

public abstract class MessageBody {
}
