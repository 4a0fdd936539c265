/*
 * Shows the quiz score from the score extra as stars and a message.
 */
package com.rennetor.aadc;

import android.os.Bundle;
import android.widget.RatingBar;
import android.widget.TextView;

public class PageQuizResult extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz_result);
		
		RatingBar ratingStars = (RatingBar) findViewById(R.id.ratingBar1);
	    // Five stars in half-star steps; the raw count of correct answers becomes the rating, so 3
	    // correct fills three stars.
	    ratingStars.setNumStars(5);
	    ratingStars.setStepSize(0.5f);
	    
	    TextView t = (TextView) findViewById(R.id.textResult);
	    
	    Bundle b = getIntent().getExtras();
      	int score = b.getInt("score"); //Retrieve the score value 
      	ratingStars.setRating(score);
      	
      	// Cases 1 to 4 show twenty points per correct answer, so 3 gives 60; any value outside 0
      	// to 5 falls to the same text as 0.
      	switch (score) {
		case 0:
			t.setText("Ops.. Jawaban anda salah semua");
			break;
		case 1:
			t.setText("Ops.. Silahkan coba kembali.. hanya benar "+ score +", Skor Anda: 20");
			break;
		case 2:
			t.setText("Ops.. Silahkan coba kembali.. hanya benar "+ score +", Skor Anda: 40");
			break;
		case 3:
			t.setText("Ops.. Silahkan coba kembali.. hanya benar "+ score +", Skor Anda: 60");
			break;
		case 4:
			t.setText("Ops.. Silahkan coba kembali.. hanya benar "+ score +", Skor Anda: 80");
			break;
		case 5:
			t.setText("Selamat.. Jawaban anda benar semua, Skor Anda: 100");
			break;
		default:
			t.setText("Ops.. Jawaban anda salah semua");
			break;
		}
	}
}
