/*
 * Shows an MCQ module's sections. It reads the subject id and header texts from the intent and the
 * language id from the "surgery" preferences. It lists the sections stored locally for that
 * subject and language, then calls PrepareHelper.volleyTopics with the API key, subject, language
 * and this activity. The list needs its layout manager, the database handler and user in place
 * before setDataAfterApi runs, because the adapter is built from all three.
 */
package com.obvelia.medical.obvelia;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvelia.medical.obvelia.Constant.Constant;
import com.obvelia.medical.obvelia.DatabaseOperations.DataHandlerUser;
import com.obvelia.medical.obvelia.DatabaseOperations.DatabaseHandlerPrepare;
import com.obvelia.medical.obvelia.prepare.PrepareHelper;
import com.obvelia.medical.obvelia.prepare.adapter.MCQRecycler;
import com.obvelia.medical.obvelia.prepare.fragment.Prepare_Second_Page_Fragment;

/**
 * An MCQ module ("subjectId", "headInf", "subHeadInf" extras): its stored sections at once, and
 * again once volleyTopics has stored the server's through BackgroundOperationsRelated.
 */
public class MCQBankTakeTest extends CommonActivity {
    public int parentSubjectId;
    public int languageID;
    public DatabaseHandlerPrepare databaseHandlerPrepare;
    RecyclerView recyclerView;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.mcq_bank_take_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId());
        // With no extra the id is 0, and the list then queries sections under subject 0.
        parentSubjectId = getIntent().getIntExtra("subjectId", 0);
        ((TextView) findViewById(R.id.mcq_head)).setText(getIntent().getStringExtra("headInf"));
        ((TextView) findViewById(R.id.mcq_sub_head)).setText(getIntent().getStringExtra("subHeadInf"));
        recyclerView = findViewById(R.id.mcq_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        SharedPreferences sharedPreferences = getSharedPreferences("surgery", Context.MODE_PRIVATE);
        // Defaults to 1 when nothing is stored; the same id goes to both the local query and the
        // request, so both read the same language.
        languageID = sharedPreferences.getInt(Constant.languageID, 1);
        databaseHandlerPrepare = new DatabaseHandlerPrepare();
        // user is set before setDataAfterApi because MCQRecycler is built with it.
        user = new DataHandlerUser().getUser();
        // Filling from the database before the request puts stored sections on screen at once,
        // even without a network reply.
        setDataAfterApi();
        // The cast on null only selects the volleyTopics overload that takes a
        // Prepare_Second_Page_Fragment; this activity is passed as well.
        new PrepareHelper().volleyTopics(this, databaseHandlerPrepare, sharedPreferences.getString(Constant.apiKey, ""), parentSubjectId, (Prepare_Second_Page_Fragment) null, null, this, languageID);
    }

    /** Lists the module's stored sections. */
    public void setDataAfterApi() {
        // Each call builds a new MCQRecycler over a fresh query result and swaps it in, so calling
        // it again replaces the whole list.
        recyclerView.setAdapter(new MCQRecycler(this, databaseHandlerPrepare.getAllMcqTabValues(parentSubjectId, languageID), getSupportFragmentManager(), 0, user, 0, null, null));
    }
}
