// Stand-in for the chat UI library's ImTypeMessageEvent: an incoming IM message (none arrive in the in-process IM, so it is never posted).
package com.avoscloud.leanchatlib.event;

public class ImTypeMessageEvent {
}
