package server.Management.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import server.ServerTestSupport;

class DBSequenceTest extends ServerTestSupport {

	@Test
	void aNewNameCountsOnFrom1000() throws Exception {
		DBSequence sequence = remoteHome("DBSequence", DBSequenceHome.class).create();
		assertEquals(Long.valueOf(1001), sequence.getSequence("users"));
		assertEquals(Long.valueOf(1002), sequence.getSequence("users"));
		assertEquals(Long.valueOf(1001), sequence.getSequence("groups"));
	}
}
