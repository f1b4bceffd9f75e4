package com.common.gmacs.parse.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The IM server's commands as the client reads them: by name, from their "data" object, except the
 * log upload, which reads the whole command; unknown names and bad text give no command. Parsing
 * needs no running app, so the plain Application is used.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommandTest {

    @Test
    public void readsEachKnownCommandFromItsData() {
        Command hunter = Command.parseCommand("{\"name\":\"UPLOADAUDIT\",\"data\":{\"sender_id\":\"7\","
                + "\"sender_source\":2,\"wos_file_name\":\"f.txt\",\"ret\":43002,\"desc\":\"bad\"}}");
        assertTrue(hunter instanceof HunterCommand);
        assertEquals("7", ((HunterCommand) hunter).senderId);
        assertEquals("f.txt", ((HunterCommand) hunter).wosFileName);
        assertEquals(43002, ((HunterCommand) hunter).errorCode);

        Command kicked = Command.parseCommand("{\"name\":\"OUTGROUPNOTICE\",\"data\":{\"group_id\":\"g1\",\"group_source\":10001}}");
        assertEquals("g1", ((KickedOutOfGroupCommand) kicked).groupId);
        assertEquals(10001, ((KickedOutOfGroupCommand) kicked).groupSource);

        Command upload = Command.parseCommand("{\"name\":\"UPLOADLOG\",\"data\":{\"start_time\":5,\"end_time\":9}}");
        assertEquals(5, ((UploadLogCommand) upload).startTime);
        assertEquals(9, ((UploadLogCommand) upload).endTime);
    }

    @Test
    public void unknownNamesAndBadTextGiveNoCommand() {
        assertNull(Command.parseCommand("{\"name\":\"CALL\",\"data\":{}}"));
        assertNull(Command.parseCommand("{\"data\":{}}"));
        assertNull(Command.parseCommand("not json"));
    }
}
