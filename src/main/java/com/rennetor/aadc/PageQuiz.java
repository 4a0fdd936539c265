/*
 * Runs a two-option quiz downloaded as JSON, scores the answers and hands the score to
 * PageQuizResult. onCreate opens QuizDB and clears it, then a worker thread runs getDataQuiz,
 * which inserts each downloaded question and posts either returnGetDataQuiz or returnError to
 * myHandler. On success LayoutQuiz reads the stored questions back and shows the first; the Next
 * button then checks the chosen option, steps through quesList and finally starts the result page.
 * score, qid and currentQ carry the quiz state between taps, and the slide button flips a
 * ViewFlipper as on the photo page.
 */
package com.rennetor.aadc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.rennetor.json.JSONParse;
import com.rennetor.utils.Question;
import com.rennetor.utils.QuizDB;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageQuiz extends BaseActivity implements AnimationListener {
	final Handler myHandler = new Handler();
	Animation in;
	Animation out;
	ViewFlipper mFlipper;
	private QuizDB dbQuiz;
	/**
	 * These hold the fields of the most recently parsed record; each loop pass overwrites them, so
	 * after getDataQuiz they describe the last question only.
	 */
	private String quizID, quizQuestion, quizOptionA, quizOptionB, quizAnswer;
	TextView txtQuestion;
    RadioButton rda, rdb;
    Button butNext;
	List<Question> quesList;
    int score=0;
    /**
     * qid is the index of the next question to show, not the current one, because setQuestionView
     * increments it after filling the views.
     */
    int qid=0;
    /**
     * Set from the downloaded array length and used as the end bound by the Next button.
     */
    int totalData=0;
    Question currentQ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz_games);
		
		mFlipper = (ViewFlipper) this.findViewById(R.id.flipper);
        
        View b = findViewById(R.id.BtnSlide);
        b.setOnClickListener(new ClickListener()); 
		
		showDialog(PROGRESS_DIALOG, "Silahkan tunggu...");
		
    	// The database is ready before the download starts, which stores into it.
    	dbQuiz = new QuizDB(this);
		dbQuiz.open();
    	dbQuiz.deleteAllQuiz();
		
		new Thread(new Runnable(){
			public void run() {
				getDataQuiz();
			}
		}).start();
	}
	
    /**
     * Must run after currentQ is set; it shows that question and moves qid one past it, so showing
     * index 0 leaves qid at 1.
     */
    private void setQuestionView()
    {
       txtQuestion.setText(currentQ.getQUESTION());
       rda.setText(currentQ.getOPTA());
       rdb.setText(currentQ.getOPTB());
       qid++;
    }
	
	private void getDataQuiz() {
		String jsonUrl = "http://203.0.113.20/cms_dbl/api/api_quiz.php";
		JSONParse json = new JSONParse();
		JSONArray jsonmain = json.getJSONArrFromUrl(jsonUrl);
		
		try {
			// totalData is recorded before the length check, so an empty array gives 0, inserts
			// nothing, and still posts returnGetDataQuiz.
			totalData = jsonmain.length();
			if(jsonmain.length() > 0 )
	    	{
	            for (int i = 0; i < jsonmain.length(); i++) {
	            	JSONObject jsonobject = jsonmain.getJSONObject(i);
	            	
					String response_Id = jsonobject.getString("ID");
					setQuizID(response_Id);
					
					String response_Question = jsonobject.getString("Question");
					setQuizQuestion(response_Question);
					
					String response_Option_a = jsonobject.getString("Option_a");
					setQuizOptionA(response_Option_a);
					
					String response_Option_b = jsonobject.getString("Option_b");
					setQuizOptionB(response_Option_b);
					
					String response_Answer = jsonobject.getString("Answer");
					setQuizAnswer(response_Answer);
					
	            	System.out.println("-------------- "+response_Id);
	            	System.out.println("-------------- "+response_Question);
	            	System.out.println("-------------- "+response_Option_a);
	            	System.out.println("-------------- "+response_Option_b);
	            	System.out.println("-------------- "+response_Answer);
	            	
	            	// The answer string is passed second, ahead of both options.
	            	dbQuiz.createQuizData(response_Question, response_Answer, response_Option_a, response_Option_b);
					
				}
			}
	       	// Posted only after every record is inserted; a JSONException in any record skips this
	       	// and takes the error path, though rows inserted before it stay stored.
	       	myHandler.post(returnGetDataQuiz);	            
		} catch (JSONException e) {		
			// On a parse failure, the first element is read as an error object, and the error toast
			// is posted whether or not it holds response_msg and response_code.
			try {
				JSONObject jsonerror = jsonmain.getJSONObject(0);
				
				String response_msg = jsonerror.getString("response_msg");
		        System.out.println(response_msg);
		        
		        String response_code = jsonerror.getString("response_code");
		        System.out.println(response_code);
	
		        myHandler.post(returnError);
			} catch (JSONException e1) {
				e1.printStackTrace();
				myHandler.post(returnError);
		    }
        }
	}
	
	final Runnable returnError = new Runnable() {
		public void run() {
			// Closes the progress dialog raised in onCreate before showing the failure toast.
			closeDialog();
			Toast.makeText(getBaseContext(), "Gagal, Tidak ada koneksi internet", Toast.LENGTH_SHORT).show();
		}
	};
	
	final Runnable returnGetDataQuiz = new Runnable() {
        public void run() {
        	closeDialog();
        	LayoutQuiz();
        }
    }; 
    
    private void LayoutQuiz(){
   	 
    	// Questions come back from the database, not from the parsed array.
    	quesList = dbQuiz.getAllQuestions();
    	// With no questions stored, the page stays blank.
    	if (quesList.isEmpty()) {
    		return;
    	}
   	    // qid is still 0 here, so the first stored question is shown.
   	    currentQ = quesList.get(qid);
       txtQuestion = (TextView) findViewById(R.id.textView1);
       rda = (RadioButton) findViewById(R.id.radio0);
       rdb = (RadioButton) findViewById(R.id.radio1);
       butNext = (Button) findViewById(R.id.button1);
       
       setQuestionView();
       
       System.out.println("----------------- Total Data: "+ quesList.size());
       
       butNext.setOnClickListener(new View.OnClickListener() {
      	 @Override
           public void onClick(View v) {
      		 RadioGroup grp = (RadioGroup) findViewById(R.id.radioGroup1);
      		 RadioButton answer = (RadioButton) findViewById(grp.getCheckedRadioButtonId());
      		 // nothing selected yet
      		 if (answer == null) {
      			 return;
      		 }
      		 Log.d("Quiz:", currentQ.getANSWER()+" "+answer.getText());
      		 // Scoring compares the stored answer with the chosen button's label, so the answer
      		 // field has to match one option's text exactly.
      		 if(currentQ.getANSWER().equals(answer.getText()))
      		 {
      			 score++;
      			 Log.d("score", "Your score"+score);
				}
      		 // With three questions, qid is 1 after the first shows; taps show indexes 1 and 2,
      		 // leaving qid at 3, and the next tap fails 3 < 3 and opens the result. The bound is
      		 // totalData, the downloaded count, not quesList.size().
      		 if(qid<totalData){
		            currentQ = quesList.get(qid);
		            setQuestionView();
		         }
      		 else{       			 
      			 // The score travels under the key score, which PageQuizResult reads; finishing
      			 // keeps the quiz page from staying under the result.
      			 Intent intent = new Intent(PageQuiz.this, PageQuizResult.class);
      			 Bundle b = new Bundle();
      			 b.putInt("score", score); //Your score
      			 intent.putExtras(b); //Put your score to your next Intent
      			 startActivity(intent);
      			 finish();
      			 System.out.println("----------------- Hasil dan Score");
      		 }
      	 }
      	 });
    }

	@Override
	public void onAnimationStart(Animation animation) { }
	@Override
	public void onAnimationEnd(Animation animation) { }
	@Override
	public void onAnimationRepeat(Animation animation) { }
	
	class ClickListener implements OnClickListener {
		public void onClick(View v) {	
			Context me = PageQuiz.this;
	        // Same flip logic as the photo page: direction comes from the current view id, and
	        // fresh animations are loaded on each tap.
	        int curView = mFlipper.getCurrentView().getId();
	
	        if (R.id.view1 == curView) {
	           in = AnimationUtils.loadAnimation(me, R.anim.push_right_in);
	           out = AnimationUtils.loadAnimation(me, R.anim.push_right_out);
	        } else {
	           in = AnimationUtils.loadAnimation(me, R.anim.push_left_in);
	           out = AnimationUtils.loadAnimation(me, R.anim.push_left_out);
	        }
	        
	        in.setAnimationListener(PageQuiz.this);
	        out.setAnimationListener(PageQuiz.this);
	
	        mFlipper.setInAnimation(in);
	        mFlipper.setOutAnimation(out);
	        
	        mFlipper.showNext();						  
		}
	}
	
	public String getQuizID() {
		return quizID;
	}
	
	public void setQuizID(String quizID) {
		this.quizID = quizID;
	}
	
	public String getQuizQuestion() {
		return quizQuestion;
	}

	public void setQuizQuestion(String quizQuestion) {
		this.quizQuestion = quizQuestion;
	}
	
	public String getQuizOptionA() {
		return quizOptionA;
	}

	public void setQuizOptionA(String quizOptionA) {
		this.quizOptionA = quizOptionA;
	}

	public String getQuizOptionB() {
		return quizOptionB;
	}

	public void setQuizOptionB(String quizOptionB) {
		this.quizOptionB = quizOptionB;
	}
	
	public String getQuizAnswer() {
		return quizAnswer;
	}

	public void setQuizAnswer(String quizAnswer) {
		this.quizAnswer = quizAnswer;
	}
	
	
}
