/*
 * Checks two promises the jobs depend on. JsonParsingClass must return empty or unfilled results
 * for the "!Error!" marker instead of throwing. ServiceHandler must turn rejected requests and
 * refused connections into that marker. A third test pins that each chapter parsed from a
 * single-index reply keeps its own topics, named after it.
 */
package com.brarotia.AbuDawood_arb_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brarotia.internet.JsonParsingClass;
import com.brarotia.internet.ServiceHandler;
import com.brarotia.objects.BookChapter;
import com.brarotia.objects.BookIndex;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** The parsing and request rules the jobs rest on. */
public class BackendRulesTest extends AppTestBase {

    @Test
    public void aReplyThatIsNotJsonGivesEmptyResults() {
        JsonParsingClass parser = new JsonParsingClass();
        // "!Error!" is not valid JSON, so each parse fails at once and returns the result as first
        // created.
        assertTrue(parser.TopicsForSpeChap("!Error!", "باب").isEmpty());
        assertTrue(parser.doubleindexchapterparsing("!Error!").isEmpty());
        assertTrue(parser.spesificbookjsonparsing("!Error!").isEmpty());
        BookIndex counts = parser.GetLatestUserInfo("!Error!");
        // The count fields are left null rather than set to a default such as "0".
        assertNull(counts.getTotal_users_index());
        assertNull(counts.getUser_rate_index());
    }

    @Test
    public void singleIndexChaptersCarryTheirOwnTopics() {
        ArrayList<BookChapter> chapters = new JsonParsingClass().spesificbookjsonparsing(
                "[{\"Id\":\"71\",\"B_Id\":\"7\",\"Chapter_Name\":\"أ\",\"Topics\":[{\"Id\":\"1\",\"B_Id\":\"7\","
                        + "\"C_Id\":\"71\",\"Topic_Name\":\"ن\",\"Topic_Detail\":\"د\"}]},"
                        + "{\"Id\":\"72\",\"B_Id\":\"7\",\"Chapter_Name\":\"ب\",\"Topics\":[]}]");
        // The second chapter has an empty "Topics" array and is still returned, with an empty
        // topic list.
        assertEquals(2, chapters.size());
        assertEquals(1, chapters.get(0).getTopicsArray_chapterbook().size());
        assertEquals("أ", chapters.get(0).getTopicsArray_chapterbook().get(0).getChaptername_topics());
        assertTrue(chapters.get(1).getTopicsArray_chapterbook().isEmpty());
    }

    @Test
    public void failedRequestsGiveTheErrorMarker() throws Exception {
        ServiceHandler handler = new ServiceHandler(RuntimeEnvironment.getApplication());
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("action", "NoSuchAction"));
        // The backend is expected to answer an unknown action with something other than 200, which
        // must come back as the marker for both POST and GET.
        assertEquals("!Error!", handler.makeServiceCall(
                "http://books.example/admin/arabic_books/books_process.php", ServiceHandler.POST, params));
        assertEquals("!Error!", handler.makeServiceCall(
                "http://books.example/admin/arabic_books/books_process.php", ServiceHandler.GET, params));

        // Binding to port 0 takes a free port, and closing it leaves that port with no listener.
        // The connection is then refused and the exception path has to return the marker.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        assertEquals("!Error!", handler.makeServiceCall(
                "http://127.0.0.1:" + closed.getLocalPort() + "/", ServiceHandler.POST, params));
    }
}
