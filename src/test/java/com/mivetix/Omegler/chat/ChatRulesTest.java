/*
 * Checks OmegleClient and AskSpyClient directly, without a server, against sample event arrays and
 * a topic list.
 */
package com.mivetix.Omegler.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The rules the chat jobs rest on: the outgoing filter and reading the server's text. */
public class ChatRulesTest {
	/**
	 * Only the parsing and topic methods are called, so the constructor gets null.
	 */
	final OmegleClient client = new OmegleClient(null);

	@Test
	public void reverseFilterReversesAndThePlainFilterKeeps() {
		assertEquals("olleh", new ReverseFilter().filter("hello"));
		assertEquals("hello", new MessageFilter().filter("hello"));
	}

	@Test
	public void readsTheMessageTheLikesAndTheQuestionFromEvents() {
		// One batch mixes typing, gotMessage and commonLikes, so each parser must pick its own
		// event out of the rest.
		String events = "[[\"typing\"], [\"gotMessage\", \"hi there\"], [\"commonLikes\", [\"cats\", \"big dogs\"]]]";
		assertEquals("hi there", client.parseMessage(events));
		assertArrayEquals(new String[] { "cats", "big dogs" }, client.parseCommonLikes(events));
		assertEquals("Why?", client.parseQuestionEvent("[[\"connected\"], [\"question\", \"Why?\"]]"));
		// A spyMessage carries the stranger's label before the text, and only the text is expected
		// back.
		assertEquals("yo", new AskSpyClient(null).parseMessage("[[\"spyMessage\", \"Stranger 2\", \"yo\"]]"));
	}

	@Test
	public void topicsBecomeTheStartParameter() {
		// The spaces around the comma are trimmed, the space inside "big dogs" becomes %20, and
		// the brackets and quotes stay raw.
		client.setTopics(OmegleClient.splitList("cats , big dogs"));
		assertEquals("&topics=[\"cats\",\"big%20dogs\"]", client.topicsParam);
		client.clearTopics();
		assertEquals("", client.topicsParam);
	}
}
