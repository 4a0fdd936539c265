/*
 * Runs PageQuiz against the server's quiz data and against three failing cases: an unreachable
 * host, an error answer read through JSONParse, and an empty question list. The last test runs its
 * own HttpServer on a free port and points api.host at it. ServerTest's @Before resets the
 * property for later tests.
 */
package com.rennetor.aadc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.RatingBar;

import com.rennetor.json.JSONParse;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The quiz: questions from the server through QuizDB, one at a time, then the result page.
 */
public class QuizTest extends ServerTest {

	@Test
	public void asksEachQuestionThenShowsTheScore() throws Exception {
		PageQuiz quiz = Robolectric.buildActivity(PageQuiz.class).setup().get();
		// Question text arrives only after the quiz loads, so the wait is on the label becoming
		// non-empty rather than on an adapter.
		waitFor(() -> text(quiz, R.id.textView1).length() > 0);
		assertEquals("Apa nama tokoh utama perempuan?", text(quiz, R.id.textView1));
		assertEquals("Cinta", text(quiz, R.id.radio0));
		assertEquals("Rangga", text(quiz, R.id.radio1));

		// Next with nothing chosen stays on the question.
		quiz.findViewById(R.id.button1).performClick();
		assertEquals("Apa nama tokoh utama perempuan?", text(quiz, R.id.textView1));

		// The first option each time: right, wrong, right, right, wrong, so three of five.
		for (int question = 0; question < 5; question++) {
			((RadioButton) quiz.findViewById(R.id.radio0)).setChecked(true);
			// Each click scores the checked option and moves on; after the fifth, the quiz
			// finishes itself and starts the result page.
			quiz.findViewById(R.id.button1).performClick();
		}
		assertTrue(quiz.isFinishing());
		PageQuizResult result = next(PageQuizResult.class);
		// The rating equals the number right, 3, and 3 right of 5 gives a score of 60, that is 20
		// per right answer, as the result text shows.
		assertEquals(3f, ((RatingBar) result.findViewById(R.id.ratingBar1)).getRating(), 0f);
		assertEquals("Ops.. Silahkan coba kembali.. hanya benar 3, Skor Anda: 60", text(result, R.id.textResult));

		// Back starts the quiz again, with the earlier run's questions cleared.
		result.onBackPressed();
		PageQuiz again = next(PageQuiz.class);
		// quesList is read directly from the same package; a count of 5 rather than 10 shows the
		// list was rebuilt, not added to.
		waitFor(() -> again.quesList != null);
		assertEquals(5, again.quesList.size());
	}

	@Test
	public void unreachableServerShowsTheNoConnectionToast() throws Exception {
		System.setProperty("api.host", "http://127.0.0.1:1");
		PageQuiz quiz = Robolectric.buildActivity(PageQuiz.class).setup().get();
		// The toast is posted from the failed load, so the looper must run before its text is
		// there.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Gagal, Tidak ada koneksi internet", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void serverErrorGivesTheErrorObjectThatThePagesRead() throws Exception {
		// Calls JSONParse directly, without a page, and expects the failed request to come back as
		// an array whose first object carries response_code and response_msg.
		JSONObject error = new JSONParse().getJSONArrFromUrl("http://203.0.113.20/cms_dbl/api/api_tidak_ada.php")
				.getJSONObject(0);
		assertEquals("404", error.getString("response_code"));
		assertTrue(error.has("response_msg"));
	}

	@Test
	public void noQuestionsLeaveTheQuizBlank() throws Exception {
		HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		empty.createContext("/", exchange -> {
			// A content length of 2 matches the two bytes of [], so the client reads one complete
			// empty array.
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("[]".getBytes());
			exchange.close();
		});
		empty.start();
		System.setProperty("api.host", "http://127.0.0.1:" + empty.getAddress().getPort());
		PageQuiz quiz = Robolectric.buildActivity(PageQuiz.class).setup().get();
		waitFor(() -> quiz.quesList != null);
		// The server is stopped only once quesList is set, so the page has already read its
		// answer.
		empty.stop(0);
		assertEquals(0, quiz.quesList.size());
		// With no questions, the label stays empty instead of the page failing.
		assertEquals("", text(quiz, R.id.textView1));
	}
}
