/*
 * Gets numbers from the DBSequence bean through its remote home: each name keeps its own counter
 * starting after 1000, so the first call for a name returns 1001.
 */
package server.Management.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

import org.junit.jupiter.api.Test;

import server.ServerTestSupport;

class DBSequenceTest extends ServerTestSupport {

	@Test
	void aNewNameCountsOnFrom1000() throws Exception {
		DBSequence sequence = remoteHome("DBSequence", DBSequenceHome.class).create();
		// "users" and "groups" count separately; both start at 1001.
		assertEquals(Long.valueOf(1001), sequence.getSequence("users"));
		assertEquals(Long.valueOf(1002), sequence.getSequence("users"));
		assertEquals(Long.valueOf(1001), sequence.getSequence("groups"));
		// a name the table cannot take gives null, and gives its connection back each time
		assertTimeoutPreemptively(Duration.ofSeconds(60), () -> {
			for (int i = 0; i < 30; i++) {
				assertNull(sequence.getSequence("x".repeat(300)));
			}
			// After 30 failing calls, "users" still answers 1003 within 60 seconds, so failed
			// calls neither move the counter nor hold the call up.
			assertEquals(Long.valueOf(1003), sequence.getSequence("users"));
		});
	}
}
