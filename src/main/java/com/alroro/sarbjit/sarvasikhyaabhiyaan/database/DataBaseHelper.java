/*
 * Keeps one on-device SQLite file, questions_db, holding several groups of data: a question bank
 * with its options, per-school answers and option answers, and a state, district, block, cluster
 * and school hierarchy. It also holds inspection rows, review actions and their pending updates,
 * offline PDF rows, track records, action rows and school locations. Writers copy a model's
 * getters into ContentValues, and list readers walk a cursor back into fresh models, looking each
 * column up by name. Rows are found by text ids passed as "=?" arguments, never by the
 * autoincrement keys, so callers can ask a checkAlready... method first and then pick the matching
 * insert or update. Apart from those autoincrement keys every column is TEXT, so flags are
 * compared as strings.
 */
package com.alroro.sarbjit.sarvasikhyaabhiyaan.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.orhanobut.logger.Logger;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.ActionModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.AnswerModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.BlockModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.ClusterModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.DistrictModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.InspectModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.LocationModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.OfflinePdf;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.OptionAnswerModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.OptionModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.QuestionModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.ReviewActionModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.SchoolModel;
import com.alroro.sarbjit.sarvasikhyaabhiyaan.mModel.StateModel;

import java.util.ArrayList;

/**
 * Each query and write method asks SQLiteOpenHelper for the database itself, and nothing is held
 * open between calls. The first such call opens the file and, for a new file, runs onCreate.
 * Column order inside a CREATE statement does not matter to the readers, because they locate every
 * column with getColumnIndex by name rather than by position.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes onUpgrade run the next time an older database file is opened. Any
     * change to a CREATE statement below takes effect only for new files; a version bump rebuilds
     * only the question table.
     */
    private static final int DATABASE_VERSION = 1;

    //Database Name
    private static final String DATABASE_NAME = "questions_db";

    //table name
    private static final String TABLE_NAME_QUESTION = "question";
    /**
     * Holds OptionModel rows, linked to a question only through the text in option_ques_id. No
     * foreign key backs that link, so deleting questions leaves their options in place.
     */
    private static final String TABLE_NAME_OPTION = "option_model";
    /**
     * Holds AnswerModel rows. updateAnswer and checkAlreadyExistingAnswer both match on question
     * id, qb id and udise code together, so that triple is what identifies one answer.
     */
    private static final String TABLE_NAME_ANSWER = "answer";
    /**
     * Holds OptionAnswerModel rows. A row is identified by option id, question id, qbid and udise
     * code together, the four-column key shared by updateOptionAnswer and
     * checkAlreadyExistingOptionAnswer.
     */
    private static final String TABLE_NAME_OPTION_ANSWER = "option_answer_model";

    //Coulumn Names for Question Table
    private static final String COLUMN_ID_QUESTION = "id";
    /**
     * qbid groups questions. getArrListQuestionModel, its category variant and
     * getQuestionCountForQbId filter on it, and updateQuestion pairs it with ques_id as the row
     * key.
     */
    private static final String COLUMN_QBID = "qbid";
    /**
     * checkAlreadyExistingQues matches ques_id alone, while updateQuestion needs both ques_id and
     * qbid to match. So the same ques_id under a second qbid passes the check, but updateQuestion
     * changes only rows whose qbid equals the model's.
     */
    private static final String COLUMN_QUES_ID = "ques_id";
    private static final String COLUMN_EQUES = "e_ques";
    private static final String COLUMN_HQUES = "h_ques";
    /**
     * These question attributes are stored as the text the model returns and read back unchanged.
     * No method in this class interprets or filters on them.
     */
    private static final String COLUMN_QUES_TYPE = "ques_type";
    private static final String COLUMN_LENGTH = "length";
    private static final String COLUMN_IS_OPT = "is_opt";
    private static final String COLUMN_VALID_TYPE = "valid_type";
    private static final String COLUMN_IS_PHOTO = "is_photo";
    private static final String COLUMN_IS_VIDEO = "is_video";
    private static final String COLUMN_IS_DOC = "is_doc";
    private static final String COLUMN_SORT_ORDER = "sort_order";
    /**
     * getArrListQuestionModelForCategory keeps a row only when the chosen one of these four
     * columns holds exactly the text '1'. A stored "1.0", "true" or NULL does not match.
     */
    private static final String COLUMN_IS_P_QUES = "is_p_ques";
    private static final String COLUMN_IS_UP_QUES = "is_up_ques";
    private static final String COLUMN_IS_HS_QUES = "is_hs_ques";
    private static final String COLUMN_IS_SS_QUES = "is_ss_ques";
    /**
     * resp_id is also appended to the offline_pdf table by CREATE_TABLE_OFFLINE_PDF, so the same
     * column name exists in both tables. getQuestionModelForResponseId and
     * checkAlreadyExistingQuesForRespId search the question table by it.
     */
    private static final String COLUMN_RESP_ID = "resp_id";
    private static final String COLUMN_E_ISSUE = "e_issue";
    private static final String COLUMN_H_ISSUE = "h_issue";
    private static final String COLUMN_CORRECTIVE_ACTION = "corrective_action";
    private static final String COLUMN_REVIEW_DEADLINE = "review_deadline";

    //Column Names for Option Table
    private static final String COLUMN_OPTION_ID = "option_id";
    /**
     * updateOption uses this column with option_qbid as its WHERE key, while
     * checkAlreadyExistingOption pairs it with option_ques_id. A check that succeeds therefore
     * does not guarantee the update finds a row.
     */
    private static final String COLUMN_OPTION_OPTION_ID = "option_option_id";
    /**
     * getArrListOptionModelForQuesID filters on this column alone, so options that share a
     * question id under different qbid values are returned together.
     */
    private static final String COLUMN_OPTION_QUES_ID = "option_ques_id";
    private static final String COLUMN_OPTION_E_RESPONSE = "option_e_response";
    private static final String COLUMN_OPTION_H_RESPONSE = "option_h_response";
    private static final String COLUMN_OPTION_IS_REMARKS_REQD = "option_is_remarks_reqd";
    private static final String COLUMN_OPTION_IS_ACTION_POINT = "option_is_action_point";
    /**
     * The four visibility flags are stored and returned as text. No query in this class filters on
     * them; any filtering by school type happens in whoever reads the returned models.
     */
    private static final String COLUMN_OPTION_IS_P_VISIBLE = "option_is_p_visible";
    private static final String COLUMN_OPTION_IS_UP_VISIBLE = "option_is_up_visible";
    private static final String COLUMN_OPTION_IS_H_VISIBLE = "option_is_h_visible";
    private static final String COLUMN_OPTION_IS_SS_VISIBLE = "option_is_ss_visible";
    private static final String COLUMN_OPTION_QBID = "option_qbid";
    private static final String COLUMN_OPTION_VALIDATION = "option_validation";
    private static final String COLUMN_OPTION_OPTION_LENGTH = "option_option_length";

    //Column Names for Answer Table
    private static final String COLUMN_ANSWER_ID = "answer_id";
    /**
     * answer_ques_id, answer_qb_id and answer_udise_code together form the match key for
     * updateAnswer, checkAlreadyExistingAnswer and getArrListAnswerModelForQuesId.
     */
    private static final String COLUMN_ANSWER_QUES_ID = "answer_ques_id";
    private static final String COLUMN_ANSWER_RESPONSE = "answer_response";
    private static final String COLUMN_ANSWER_QBID="answer_qb_id";
    /**
     * The image, doc and video columns hold whatever strings the AnswerModel getters return. The
     * helper stores no file bytes, only those strings.
     */
    private static final String COLUMN_IMAGE = "answer_image";
    private static final String COLUMN_DOC = "answer_doc";
    private static final String COLUMN_VIDEO = "answer_video";
    /**
     * Besides being part of the answer key, this column drives getudiseList and is the delete key
     * for deleteAnswerWithUdise.
     */
    private static final String COLUMN_ANSWER_UDISE_CODE="answer_udise_code";

    //Column Names for option Answer Table
    private static final String COLUMN_OPTION_ANSWER_ID="option_answer_id";
    private static final String COLUMN_OPTION_ANSWER_QUES_ID="option_answer_ques_id";
    private static final String COLUMN_OPTION_ANSWER_OPTION_ID="option_answer_option_id";
    /**
     * Through updateOptionAnswer only is_checked and answer can change in effect. The other four
     * columns are both written and used in the WHERE clause, so each is rewritten with the very
     * value it was matched on.
     */
    private static final String COLUMN_OPTION_ANSWER_IS_CHECKED="option_answer_is_checked";
    private static final String COLUMN_OPTION_ANSWER_ANSWER="option_answer_answer";
    private static final String COLUMN_OPTION_ANSWER_QBID="option_answer_qbid";
    private static final String COLUMN_OPTION_ANSWER_UDISE_CODE="option_answer_udise_code";

    /**
     * Each getter assigns a new ArrayList to its field before filling it. A list returned earlier
     * is therefore never modified by a later call; the field only points at the most recent
     * result.
     */
    private ArrayList<QuestionModel> arr_list_ques;
    private ArrayList<OptionModel> arr_list_option;
    private ArrayList<AnswerModel> arr_list_answer;
    private ArrayList<OptionAnswerModel> arr_list_option_answer;

    /**
     * The autoincrement id is never read by any method here; rows are found by qbid, ques_id or
     * resp_id. With no UNIQUE constraint, inserting the same ques_id and qbid twice stores two
     * rows, and later readers return both.
     */
    private final String CREATE_TABLE_QUESTION="CREATE TABLE "+TABLE_NAME_QUESTION+
            "("+
            COLUMN_ID_QUESTION+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
            COLUMN_QBID+" TEXT,"+
            COLUMN_QUES_ID+" TEXT,"+
            COLUMN_EQUES+" TEXT,"+
            COLUMN_HQUES+" TEXT,"+
            COLUMN_QUES_TYPE+" TEXT,"+
            COLUMN_LENGTH+" TEXT,"+
            COLUMN_IS_OPT+" TEXT,"+
            COLUMN_VALID_TYPE+" TEXT,"+
            COLUMN_IS_PHOTO+" TEXT,"+
            COLUMN_IS_VIDEO+" TEXT,"+
            COLUMN_IS_DOC+" TEXT,"+
            COLUMN_SORT_ORDER+" TEXT,"+
            COLUMN_IS_P_QUES+" TEXT,"+
            COLUMN_IS_UP_QUES+" TEXT,"+
            COLUMN_IS_HS_QUES+" TEXT,"+
            COLUMN_IS_SS_QUES+" TEXT,"+
            COLUMN_RESP_ID+" TEXT,"+
            COLUMN_E_ISSUE+" TEXT,"+
            COLUMN_H_ISSUE+" TEXT,"+
            COLUMN_CORRECTIVE_ACTION+" TEXT,"+
            COLUMN_REVIEW_DEADLINE+" TEXT"+")";

    /**
     * Same layout rule as the question table: option_id is assigned by SQLite and never read.
     * Duplicates are not rejected by the schema.
     */
    private String CREATE_TABLE_OPTION= "CREATE TABLE "+ TABLE_NAME_OPTION +
            "("+
            COLUMN_OPTION_ID +" INTEGER PRIMARY KEY AUTOINCREMENT,"+
            COLUMN_OPTION_OPTION_ID+" TEXT,"+
            COLUMN_OPTION_QUES_ID+" TEXT,"+
            COLUMN_OPTION_E_RESPONSE+" TEXT,"+
            COLUMN_OPTION_H_RESPONSE+" TEXT,"+
            COLUMN_OPTION_IS_REMARKS_REQD+" TEXT,"+
            COLUMN_OPTION_IS_ACTION_POINT+" TEXT,"+
            COLUMN_OPTION_IS_P_VISIBLE+" TEXT,"+
            COLUMN_OPTION_IS_UP_VISIBLE+" TEXT,"+
            COLUMN_OPTION_IS_H_VISIBLE+" TEXT,"+
            COLUMN_OPTION_IS_SS_VISIBLE+" TEXT,"+
            COLUMN_OPTION_QBID+" TEXT,"+
            COLUMN_OPTION_VALIDATION+" TEXT,"+
            COLUMN_OPTION_OPTION_LENGTH+" TEXT"+")";

    /**
     * answer_id is never read. Because the schema has no UNIQUE constraint, two rows with the same
     * question, qb and udise values can coexist, and updateAnswer would then change both.
     */
    private String CREATE_TABLE_ANSWER = "CREATE TABLE "+TABLE_NAME_ANSWER+
            "("+
            COLUMN_ANSWER_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
            COLUMN_ANSWER_QUES_ID+" TEXT,"+
            COLUMN_ANSWER_RESPONSE+" TEXT,"+
            COLUMN_ANSWER_QBID+" TEXT, "+
            COLUMN_IMAGE+" TEXT, "+
            COLUMN_DOC+" TEXT, "+
            COLUMN_VIDEO+" TEXT, "+
            COLUMN_ANSWER_UDISE_CODE+" TEXT"+")";

    /**
     * option_answer_id is never read. Any uniqueness of the four-column key depends on callers
     * using checkAlreadyExistingOptionAnswer before insertOptionAnswer.
     */
    private String CREATE_TABLE_OPTION_ANSWER = "CREATE TABLE "+TABLE_NAME_OPTION_ANSWER+
            "("+
            COLUMN_OPTION_ANSWER_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
            COLUMN_OPTION_ANSWER_QUES_ID+" TEXT,"+
            COLUMN_OPTION_ANSWER_OPTION_ID+" TEXT,"+
            COLUMN_OPTION_ANSWER_IS_CHECKED+" TEXT,"+
            COLUMN_OPTION_ANSWER_ANSWER+" TEXT,"+
            COLUMN_OPTION_ANSWER_QBID+" TEXT,"+
            COLUMN_OPTION_ANSWER_UDISE_CODE+" TEXT"+")";

    //Table names
    private static final String TABLE_NAME_STATE="state_model";
    /**
     * Each hierarchy level has the same shape: a private autoincrement key, then text id, code,
     * name, type and parent columns. Parents are matched as plain strings, not as foreign keys.
     */
    private static final String TABLE_NAME_DISTRICT="district_model";
    private static final String TABLE_NAME_BLOCK="block_model";
    private static final String TABLE_NAME_CLUSTER="cluster_model";
    private static final String TABLE_NAME_SCHOOL="school_model";
    private static final String TABLE_NAME_INSPECTION="inspect_model";
    private static final String TABLE_NAME_REVIEW_ACTION="review_model";
    private static final String TABLE_NAME_OFFLINE_PDF="offline_pdf";
    /**
     * track_action has no primary key. Its rows are found only by track_inspect_id.
     */
    private static final String TABLE_NAME_TRACK = "track_action";
    /**
     * actionTbl uses CamelCase column names, unlike the snake_case columns of every other table.
     */
    private static final String TABLE_ACTION = "actionTbl";
    private static final String TABLE_NAME_LOCATION = "location";


    //State Table
    private static final String COLUMN_STATE_ID_PRIMARY="state_id_primary";
    /**
     * state_id is the value checkAlreadyExistState and updateState match on. state_id_primary is
     * assigned by SQLite and never read.
     */
    private static final String COLUMN_STATE_ID="state_id";
    private static final String COLUMN_STATE_CODE="state_code";
    private static final String COLUMN_STATE_NAME="state_name";
    private static final String COLUMN_STATE_TYPE="state_type";
    /**
     * Stored as given. No method in this class lists states or filters them by parent.
     */
    private static final String COLUMN_STATE_PARENT="state_parent";

    //Column for District Table
    private static final String COLUMN_DISTRICT_ID_PRIMARY="district_id_primary";
    /**
     * district_id is the key for checkAlreadyExistingDistrict and updateDistrict.
     */
    private static final String COLUMN_DISTRICT_ID="district_id";
    private static final String COLUMN_DISTRICT_CODE="district_code";
    private static final String COLUMN_DISTRICT_NAME="district_name";
    private static final String COLUMN_DISTRICT_TYPE="district_type";
    /**
     * getDistrictModel reads district_parent back, but no query filters districts by it.
     */
    private static final String COLUMN_DISTRICT_PARENT="district_parent";


    //Column for Block Table
    private static final String COLUMN_BLOCK_ID_PRIMARY="block_id_primary";
    /**
     * block_id is the update and existence key. A block is listed under a district only when
     * block_parent holds exactly the string passed to getBlockFromDistrict.
     */
    private static final String COLUMN_BLOCK_ID="block_id";
    private static final String COLUMN_BLOCK_CODE="block_code";
    private static final String COLUMN_BLOCK_NAME="block_name";
    private static final String COLUMN_BLOCK_TYPE="block_type";
    private static final String COLUMN_BLOCK_PARENT="block_parent";

    //Column for Cluster Table
    private static final String COLUMN_CLUSTER_ID_PRIMARY="cluster_id_primary";
    /**
     * cluster_id is the update key. getClusterFromBlock lists clusters whose cluster_parent equals
     * the string it receives.
     */
    private static final String COLUMN_CLUSTER_ID="cluster_id";
    private static final String COLUMN_CLUSTER_CODE="cluster_code";
    private static final String COLUMN_CLUSTER_NAME="cluster_name";
    private static final String COLUMN_CLUSTER_TYPE="cluster_type";
    private static final String COLUMN_CLUSTER_PARENT="cluster_parent";


    //column for school table
    private static final String COLUMN_SCHOOL_ID_PRIMARY="school_id_primary";
    /**
     * school_id is the update and existence key. school_udise_code is the lookup for
     * getArrListSchoolModelForUdiseCode and getCategory, and school_cluster is the lookup for
     * getArrListSchoolModelForCluster.
     */
    private static final String COLUMN_SCHOOL_ID="school_id";
    private static final String COLUMN_SCHOOL_NAME="school_name";
    private static final String COLUMN_SCHOOL_UDISE_CODE="school_udise_code";
    private static final String COLUMN_SCHOOL_CLUSTER="school_cluster";
    private static final String COLUMN_SCHOOL_BLOCK="school_block";
    private static final String COLUMN_SCHOOL_DISTRICT="school_district";
    /**
     * Latitude and longitude are kept as the text the model supplies. Nothing here parses or
     * validates them as numbers.
     */
    private static final String COLUMN_SCHOOL_LAT="school_lat";
    private static final String COLUMN_SCHOOL_LNG="school_lng";
    private static final String COLUMN_SCHOOL_ADDRESS="school_address";
    /**
     * Read back by getCategory, which joins it with school_id into one "category@id" string.
     */
    private static final String COLUMN_SCHOOL_CATEGORY="school_category";
    /**
     * No method here sets a single flag. Changing one means writing the whole SchoolModel through
     * updateSchool, which overwrites every school column.
     */
    private static final String COLUMN_SCHOOL_FLAG_INSPECT="school_inspect";
    private static final String COLUMN_SCHOOL_FLAG_TRACK="school_track";
    private static final String COLUMN_SCHOOL_FLAG_REVIEW="school_review";
    private static final String COLUMN_SCHOOL_FLAG_PLAN="school_plan";


    //Column for Inspection Table
    private static final String COLUMN_INSPECTION_ID_PRIMARY="inspection_id_primary";
    /**
     * inspection_id is the key for checkAlreadyExistingInspection and updateInspection. The same
     * row also carries question-level columns (question id, texts, is_opted, o_response) next to
     * it.
     */
    private static final String COLUMN_INSPECTION_ID="inspection_id";
    private static final String COLUMN_INSPECTION_DATE="inspection_date";
    private static final String COLUMN_INSPECTION_UDISE_CODE="inspection_udise_code";
    private static final String COLUMN_INSPECTION_SCHOOL_NAME="inspection_school_name";
    /**
     * insertInspection and updateInspection write download, action plan and track action.
     * getArrListInspectModelForUdiseCode copies back only the download value, so the other two are
     * not visible through this class's readers.
     */
    private static final String COLUMN_INSPECTION_DOWNLOAD="inspection_download";
    private static final String COLUMN_INSPECTION_ACTION_PLAN="inspection_action_plan";
    private static final String COLUMN_INSPECTION_TRACK_ACTION="inspection_track_action";
    private static final String COLUMN_INSPECTION_QUES_ID="inspection_ques_id";
    private static final String COLUMN_INSPECTION_QUES_IN_ENG="inspection_ques_in_eng";
    private static final String COLUMN_INSPECTION_QUES_IN_HIN="inspection_ques_in_hin";
    private static final String COLUMN_INSPECTION_OPT_IN_ENG="inspection_opt_in_eng";
    private static final String COLUMN_INSPECTION_OPT_IN_HIN="inspection_opt_in_hin";
    private static final String COLUMN_INSPECTION_IS_OPTED="inspection_is_opted";
    private static final String COLUMN_INSPECTION_O_RESPONSE="inspection_o_response";
    private static final String COLUMN_INSPECTION_DONE_BY="inspection_done_by";
    private static final String COLUMN_INSPECTION_DESIGNATION="inspection_designation";

    //column for track model table
    private static final String COLUMN_INSPECT_ID_TRACK="track_inspect_id";
    private static final String COLUMN_RESPONSE_TRACK="response";


    //Column for Review Action Model Table
    private static final String COLUMN_REVIEW_ACTION_ID="review_id_primary";
    private static final String COLUMN_REVIEW_ACTION_RESPONSE_ID="review_action_response_id";
    private static final String COLUMN_REVIEW_ACTION_CORRECTIVE_ACTION="review_corrective_action";
    private static final String COLUMN_REVIEW_ACTION_REVIEW_DEADLINE="review_action_review_deadline";
    private static final String COLUMN_REVIEW_CONFIRMITY_STATUS="review_confirmity_status";
    private static final String COLUMN_REVIEW_REMARKS="review_remarks";
    private static final String COLUMN_REVIEW_IMG_PATH="review_img_path";
    /**
     * Groups review rows per inspection. updateReviewAction does not write this column, so it
     * keeps the value given to insertReviewAction.
     */
    private static final String COLUMN_REVIEW_INSPECTION_ID="review_inspection_id";


    //Column for Update Review table
    private static final String UPDATE_REVIEW_ACTION_ID="update_review_id";
    private static final String UPDATE_REVIEW_ACTION_CONFIRMITY_STATUS="update_review_confirmity_status";
    private static final String UPDATE_REVIEW_ACTION_REMARKS="update_review_remarks";
    private static final String UPDATE_REVIEW_ACTION_IMG_PATH="update_review_img_path";
    private static final String UPDATE_REVIEW_ACTION_RESPONSE_ID="update_review_response_id";
    private static final String UPDATE_REVIEW_ACTION_CORRECTIVE_ACTION="update_review_corrective_action";
    private static final String UPDATE_REVIEW_ACTION_REVIEW_DEADLINE="update_review_review_deadline";

    //Column for offline pdf table
    private static final String COLUMN_OFF_PDF_PRIMARY="off_pdf_id_primary";
    private static final String COLUMN_OFF_PDF_DATE="off_pdf_date";
    private static final String COLUMN_OFF_PDF_UDISE_CODE="off_pdf_udise_code";
    private static final String COLUMN_OFF_PDF_SCHOOL_NAME="off_pdf_school_name";
    private static final String COLUMN_OFF_PDF_INSPECTION_ID="off_pdf_inspection_id";
    private static final String COLUMN_OFF_PDF_QUES_ID="off_pdf_ques_id";
    private static final String COLUMN_OFF_PDF_QUES_IN_ENG="off_pdf_ques_in_eng";
    private static final String COLUMN_OFF_PDF_QUES_IN_HIN="off_pdf_ques_in_hin";
    private static final String COLUMN_OFF_PDF_OPT_IN_ENG="off_pdf_opt_in_eng";
    private static final String COLUMN_OFF_PDF_OPT_IN_HIN="off_pdf_opt_in_hin";
    private static final String COLUMN_OFF_PDF_IS_OPTED="off_pdf_is_opted";
    private static final String COLUMN_OFF_PDF_O_RESPONSE="off_pdf_o_response";


    /**
     * InspectionID is the key for checkAlreadyExistAction and updateAction. UdiseCode is the
     * filter for getArrListActionForUdiseCode.
     */
    private static final String COLUMN_ACTION_INSPECT_ID = "InspectionID";
    private static final String COLUMN_ACTION_INSPECT_DATE = "InspectionDate";
    private static final String COLUMN_ACTION_UDISE = "UdiseCode";
    private static final String COLUMN_ACTION_SCHOOL_NAME = "SchoolName";
    private static final String COLUMN_ACTION_PLAN = "ActionPlan";
    private static final String COLUMN_TRACK_PLAN = "TrackPlan";
    private static final String COLUMN_ACTION_ADDRESS = "Address";
    private static final String COLUMN_ACTION_REVIEW_STATUS = "ReviewStatus";
    /**
     * Reassigned per call like the fields above. getArrListActionForUdiseCode, getArrListAction
     * and getArrListUpdateReviewAction use local lists instead and leave these fields alone.
     */
    private ArrayList<DistrictModel> arr_list_district;
    private ArrayList<BlockModel> arr_list_block;
    private ArrayList<ClusterModel> arr_list_cluster;
    private ArrayList<SchoolModel> arr_list_school;
    private ArrayList<InspectModel> arr_list_inspection;
    private ArrayList<ReviewActionModel> arr_list_review_action;
    private ArrayList<OfflinePdf> arr_list_off_pdf;


    /**
     * There is no index on state_id or any other lookup column, so every "=?" lookup in this class
     * scans the whole table.
     */
    private String CREATE_TABLE_STATE="CREATE TABLE "+TABLE_NAME_STATE+
            "("+
            COLUMN_STATE_ID_PRIMARY+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
            COLUMN_STATE_ID+" TEXT,"+
            COLUMN_STATE_CODE+" TEXT,"+
            COLUMN_STATE_NAME+" TEXT,"+
            COLUMN_STATE_TYPE+" TEXT,"+
            COLUMN_STATE_PARENT+" TEXT"+ ")";


    /**
     * The district, block and cluster tables share this exact layout. Only their parent columns
     * are used as filters, by getBlockFromDistrict and getClusterFromBlock.
     */
    private String CREATE_TABLE_DISTRICT="CREATE TABLE "+TABLE_NAME_DISTRICT+
            "("+
            COLUMN_DISTRICT_ID_PRIMARY+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
            COLUMN_DISTRICT_ID+" TEXT,"+
            COLUMN_DISTRICT_CODE+" TEXT,"+
            COLUMN_DISTRICT_NAME+" TEXT,"+
            COLUMN_DISTRICT_TYPE+" TEXT,"+
            COLUMN_DISTRICT_PARENT+" TEXT"+ ")";

    private String CREATE_TABLE_BLOCK="CREATE TABLE "+TABLE_NAME_BLOCK+
            "("+
            COLUMN_BLOCK_ID_PRIMARY+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
            COLUMN_BLOCK_ID+" TEXT,"+
            COLUMN_BLOCK_CODE+" TEXT,"+
            COLUMN_BLOCK_NAME+" TEXT,"+
            COLUMN_BLOCK_TYPE+" TEXT,"+
            COLUMN_BLOCK_PARENT+" TEXT"+")";

    private String CREATE_TABLE_CLUSTER="CREATE TABLE "+TABLE_NAME_CLUSTER+
            "("+
            COLUMN_CLUSTER_ID_PRIMARY+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
            COLUMN_CLUSTER_ID+" TEXT,"+
            COLUMN_CLUSTER_CODE+" TEXT,"+
            COLUMN_CLUSTER_NAME+" TEXT,"+
            COLUMN_CLUSTER_TYPE+" TEXT,"+
            COLUMN_CLUSTER_PARENT+" TEXT"+ ")";

    /**
     * Category and address appear here in a different order from their constant declarations. That
     * is harmless, because inserts name their columns and reads resolve columns by name.
     */
    private String CREATE_TABLE_SCHOOL="CREATE TABLE "+TABLE_NAME_SCHOOL+
            "("+
            COLUMN_SCHOOL_ID_PRIMARY+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
            COLUMN_SCHOOL_ID+" TEXT,"+
            COLUMN_SCHOOL_NAME+" TEXT,"+
            COLUMN_SCHOOL_UDISE_CODE+" TEXT,"+
            COLUMN_SCHOOL_CLUSTER+" TEXT,"+
            COLUMN_SCHOOL_BLOCK+" TEXT,"+
            COLUMN_SCHOOL_DISTRICT+" TEXT,"+
            COLUMN_SCHOOL_LAT+" TEXT,"+
            COLUMN_SCHOOL_LNG+" TEXT,"+
            COLUMN_SCHOOL_CATEGORY+" TEXT,"+
            COLUMN_SCHOOL_ADDRESS+" TEXT,"+
            COLUMN_SCHOOL_FLAG_INSPECT+" TEXT,"+
            COLUMN_SCHOOL_FLAG_TRACK+" TEXT,"+
            COLUMN_SCHOOL_FLAG_REVIEW+" TEXT,"+
            COLUMN_SCHOOL_FLAG_PLAN+" TEXT"+ ")";


    /**
     * One table holds both inspection-level fields (date, school, done by) and question-level
     * fields. Every row written by insertInspection carries all of them.
     */
    private String CREATE_TABLE_INSPECTION="CREATE TABLE "+TABLE_NAME_INSPECTION+
            "("+
            COLUMN_INSPECTION_ID_PRIMARY+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
            COLUMN_INSPECTION_ID+" TEXT,"+
            COLUMN_INSPECTION_DATE+" TEXT,"+
            COLUMN_INSPECTION_UDISE_CODE+" TEXT,"+
            COLUMN_INSPECTION_SCHOOL_NAME+" TEXT,"+
            COLUMN_INSPECTION_DOWNLOAD+" TEXT,"+
            COLUMN_INSPECTION_ACTION_PLAN+" TEXT,"+
            COLUMN_INSPECTION_TRACK_ACTION+" TEXT,"+
            COLUMN_INSPECTION_QUES_ID+" TEXT,"+
            COLUMN_INSPECTION_QUES_IN_ENG+" TEXT,"+
            COLUMN_INSPECTION_QUES_IN_HIN+" TEXT,"+
            COLUMN_INSPECTION_OPT_IN_ENG+" TEXT,"+
            COLUMN_INSPECTION_OPT_IN_HIN+" TEXT,"+
            COLUMN_INSPECTION_IS_OPTED+" TEXT,"+
            COLUMN_INSPECTION_O_RESPONSE+" TEXT,"+
            COLUMN_INSPECTION_DONE_BY+" TEXT,"+
            COLUMN_INSPECTION_DESIGNATION+" TEXT" + ")";

    /**
     * review_id_primary is assigned by SQLite and never read. All lookups go through the response
     * id or the inspection id.
     */
    private String CREATE_TABLE_REVIEW_ACTION="CREATE TABLE "+TABLE_NAME_REVIEW_ACTION+
            "("+
            COLUMN_REVIEW_ACTION_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
            COLUMN_REVIEW_ACTION_RESPONSE_ID+" TEXT,"+
            COLUMN_REVIEW_ACTION_CORRECTIVE_ACTION+" TEXT,"+
            COLUMN_REVIEW_ACTION_REVIEW_DEADLINE+" TEXT,"+
            COLUMN_REVIEW_CONFIRMITY_STATUS+" TEXT,"+
            COLUMN_REVIEW_REMARKS+" TEXT,"+
            COLUMN_REVIEW_IMG_PATH+" TEXT,"+
            COLUMN_REVIEW_INSPECTION_ID+" TEXT" + ")";

    /**
     * resp_id is appended last, reusing the question table's column constant. It is the only
     * column here without the off_pdf_ prefix, and it is the key used by
     * checkAlreadyExistsOfflinePdf and updateOfflinePdf.
     */
    private String CREATE_TABLE_OFFLINE_PDF = "CREATE TABLE "+TABLE_NAME_OFFLINE_PDF+
            "("+
            COLUMN_OFF_PDF_PRIMARY+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
            COLUMN_OFF_PDF_DATE+" TEXT,"+
            COLUMN_OFF_PDF_UDISE_CODE+" TEXT,"+
            COLUMN_OFF_PDF_SCHOOL_NAME+" TEXT,"+
            COLUMN_OFF_PDF_INSPECTION_ID+" TEXT,"+
            COLUMN_OFF_PDF_QUES_ID+" TEXT,"+
            COLUMN_OFF_PDF_QUES_IN_ENG+" TEXT,"+
            COLUMN_OFF_PDF_QUES_IN_HIN+" TEXT,"+
            COLUMN_OFF_PDF_OPT_IN_ENG+" TEXT,"+
            COLUMN_OFF_PDF_OPT_IN_HIN+" TEXT,"+
            COLUMN_OFF_PDF_IS_OPTED+" TEXT,"+
            COLUMN_OFF_PDF_O_RESPONSE+" TEXT, "+COLUMN_RESP_ID +" TEXT" + ")";

    /**
     * The track table has no declared key. Repeated insertTrackRecord calls for one inspection id
     * store several rows, and updateTrackRecord and deleteTrackRecord then act on all of them.
     */
    private String CREATE_TRACK_TABLE = "CREATE TABLE "+TABLE_NAME_TRACK+"("+COLUMN_INSPECT_ID_TRACK +" TEXT, "+COLUMN_RESPONSE_TRACK+" TEXT)";

    /**
     * actionTbl has no declared key and insertAction does no lookup. checkAlreadyExistAction is
     * the existence test on InspectionID that lets a caller choose between insertAction and
     * updateAction.
     */
    private String CREATE_ACTION_TBL = "CREATE TABLE "+TABLE_ACTION+"("+COLUMN_ACTION_INSPECT_ID+" TEXT, "+COLUMN_ACTION_INSPECT_DATE+" TEXT, "+COLUMN_ACTION_UDISE+" TEXT, "+COLUMN_ACTION_SCHOOL_NAME+" TEXT, "+COLUMN_ACTION_PLAN+" TEXT, " + COLUMN_TRACK_PLAN+" TEXT, "+COLUMN_ACTION_ADDRESS+" TEXT, "+COLUMN_ACTION_REVIEW_STATUS+" TEXT)";


    /**
     * This uses TABLE_NAME_UPDATE_REVIEW_ACTION, which is declared further down. That works
     * because it is a static final String constant initialised from a literal, so its value is
     * fixed at compile time and available in this instance initializer.
     */
    private String CREATE_TABLE_UPDATE_REVIEW_ACTION="CREATE TABLE "+TABLE_NAME_UPDATE_REVIEW_ACTION+
            "("+
            UPDATE_REVIEW_ACTION_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+
            UPDATE_REVIEW_ACTION_CONFIRMITY_STATUS+" TEXT,"+
            UPDATE_REVIEW_ACTION_REMARKS+" TEXT,"+
            UPDATE_REVIEW_ACTION_IMG_PATH+" TEXT,"+
            UPDATE_REVIEW_ACTION_RESPONSE_ID+" TEXT,"+
            UPDATE_REVIEW_ACTION_CORRECTIVE_ACTION +" TEXT,"+
            UPDATE_REVIEW_ACTION_REVIEW_DEADLINE +" TEXT" + ")";

    //table name for update review action
    private static final String TABLE_NAME_UPDATE_REVIEW_ACTION = "update_review_action";

    //column for location table
    private static final String LOCATION_ID = "location_id";
    /**
     * location_id is never written by insertLocation or updateLocation and never read, so it stays
     * NULL in every row this class creates.
     */
    private static final String LOCATION_LAT = "location_lat";
    private static final String LOCATION_LNG = "location_lng";
    private static final String LOCATION_UDISE = "location_udise";
    /**
     * The location table has no primary key either. Rows are looked up, updated and deleted by
     * location_udise. A second insert for the same UDISE code adds a second row, which
     * getLocationForUdise then collapses to the last one read.
     */
    private String CREATE_LOCATION_TABLE = "CREATE TABLE "+TABLE_NAME_LOCATION+"("+LOCATION_ID+" TEXT, "+LOCATION_LAT+" TEXT, "+LOCATION_LNG+" TEXT, "+LOCATION_UDISE+" TEXT)";


    /**
     * Creating the helper does not open the file. The first getWritableDatabase or
     * getReadableDatabase call opens questions_db and runs onCreate or onUpgrade as needed. A null
     * CursorFactory means default cursors.
     */
    public DataBaseHelper(Context context) {
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
    }

    /**
     * Runs once, when questions_db does not exist yet, and creates every table in one pass. A
     * table added to this list reaches only new files; existing files would need their own CREATE
     * in onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // No table declares a foreign key, so the order of these CREATE statements carries no
        // dependency and may be rearranged.
        sqLiteDatabase.execSQL(CREATE_TABLE_QUESTION);
        sqLiteDatabase.execSQL(CREATE_TABLE_OPTION);
        sqLiteDatabase.execSQL(CREATE_TABLE_ANSWER);
        sqLiteDatabase.execSQL(CREATE_TABLE_OPTION_ANSWER);

        //state,district,block
        sqLiteDatabase.execSQL(CREATE_TABLE_STATE);
        sqLiteDatabase.execSQL(CREATE_TABLE_DISTRICT);
        sqLiteDatabase.execSQL(CREATE_TABLE_BLOCK);
        sqLiteDatabase.execSQL(CREATE_TABLE_CLUSTER);
        sqLiteDatabase.execSQL(CREATE_TABLE_SCHOOL);
        sqLiteDatabase.execSQL(CREATE_TABLE_INSPECTION);
        sqLiteDatabase.execSQL(CREATE_TABLE_REVIEW_ACTION);
        sqLiteDatabase.execSQL(CREATE_TABLE_OFFLINE_PDF);
        sqLiteDatabase.execSQL(CREATE_TRACK_TABLE);
        sqLiteDatabase.execSQL(CREATE_ACTION_TBL);
        sqLiteDatabase.execSQL(CREATE_TABLE_UPDATE_REVIEW_ACTION);
        sqLiteDatabase.execSQL(CREATE_LOCATION_TABLE);
    }

    /**
     * Called by SQLiteOpenHelper only when DATABASE_VERSION is higher than the version stored in
     * the file. oldVersion is the stored version and newVersion the new one.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Every stored question row is discarded here; the table comes back empty and has to be
        // refilled through insertQuestion.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_QUESTION);
        // Create the dropped table again; the other tables and their rows are kept
        sqLiteDatabase.execSQL(CREATE_TABLE_QUESTION);
    }

    /**
     * Writes one new question row from every QuestionModel getter. id is left out, so SQLite
     * assigns it. There is no duplicate check; pair this with checkAlreadyExistingQues and
     * updateQuestion to avoid a second row.
     */
    public void insertQuestion(QuestionModel questionModel)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_QBID, questionModel.getQBID());
        values.put(COLUMN_QUES_ID, questionModel.getQuestionID());
        values.put(COLUMN_EQUES, questionModel.getEQuestion());
        values.put(COLUMN_HQUES, questionModel.getHQuestion());
        values.put(COLUMN_QUES_TYPE, questionModel.getQuestionType());
        values.put(COLUMN_LENGTH, questionModel.getLength());
        values.put(COLUMN_IS_OPT, questionModel.getIsOptional());
        values.put(COLUMN_VALID_TYPE, questionModel.getValidationType());
        values.put(COLUMN_IS_PHOTO, questionModel.getIsPhotograph());
        values.put(COLUMN_IS_VIDEO, questionModel.getIsVideo());
        values.put(COLUMN_IS_DOC, questionModel.getIsDocument());
        values.put(COLUMN_SORT_ORDER, questionModel.getSortOrder());
        values.put(COLUMN_IS_P_QUES, questionModel.getIsPQuestion());
        values.put(COLUMN_IS_UP_QUES, questionModel.getIsUPQuestion());
        values.put(COLUMN_IS_HS_QUES, questionModel.getIsHSQuestion());
        values.put(COLUMN_IS_SS_QUES, questionModel.getIsSSQuestion());
        values.put(COLUMN_RESP_ID, questionModel.getResponseID());
        values.put(COLUMN_E_ISSUE, questionModel.getEIssue());
        values.put(COLUMN_H_ISSUE, questionModel.getHIssue());
        values.put(COLUMN_CORRECTIVE_ACTION, questionModel.getCorrectiveAction());
        values.put(COLUMN_REVIEW_DEADLINE, questionModel.getReviewDeadline());

        // db.insert reports failure by returning -1 instead of throwing. The value is not read
        // here, so a failed insert leaves no trace to the caller.
        db.insert(TABLE_NAME_QUESTION,null,values);
        // This closes the helper's cached connection. The next getWritableDatabase or
        // getReadableDatabase call reopens the file.
        db.close();
    }

    /**
     * Copies every OptionModel getter into a new option row. option_id is assigned by SQLite, and
     * nothing stops the same option id from being stored twice.
     */
    public void insertOption(OptionModel optionModel)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values=new ContentValues();
        values.put(COLUMN_OPTION_OPTION_ID,optionModel.getOptionID());
        values.put(COLUMN_OPTION_QUES_ID,optionModel.getQuesID());
        values.put(COLUMN_OPTION_E_RESPONSE,optionModel.getEResponse());
        values.put(COLUMN_OPTION_H_RESPONSE,optionModel.getHResponse());
        values.put(COLUMN_OPTION_IS_REMARKS_REQD,optionModel.getIsRemarksRequired());
        values.put(COLUMN_OPTION_IS_ACTION_POINT,optionModel.getIsActionPoint());
        values.put(COLUMN_OPTION_IS_P_VISIBLE,optionModel.getIsPVisible());
        values.put(COLUMN_OPTION_IS_UP_VISIBLE,optionModel.getIsUPVisible());
        values.put(COLUMN_OPTION_IS_H_VISIBLE,optionModel.getIsHVisible());
        values.put(COLUMN_OPTION_IS_SS_VISIBLE,optionModel.getIsSSVisible());
        values.put(COLUMN_OPTION_QBID,optionModel.getQbId());
        values.put(COLUMN_OPTION_VALIDATION,optionModel.getValidation());
        values.put(COLUMN_OPTION_OPTION_LENGTH,optionModel.getOptionLength());

        db.insert(TABLE_NAME_OPTION,null,values);
        db.close();
    }

    /**
     * Stores one answer row tied to a school through its udise code. To change an existing answer
     * instead of adding another, callers use checkAlreadyExistingAnswer followed by updateAnswer.
     */
    public void insertAnswer(AnswerModel answerModel)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values=new ContentValues();
        values.put(COLUMN_ANSWER_QUES_ID,answerModel.getQuestionId());
        values.put(COLUMN_ANSWER_RESPONSE,answerModel.getResponse());
        values.put(COLUMN_ANSWER_QBID,answerModel.getQbId());
        values.put(COLUMN_IMAGE,answerModel.getPhoto());
        values.put(COLUMN_DOC,answerModel.getDoc());
        values.put(COLUMN_VIDEO,answerModel.getVideo());
        values.put(COLUMN_ANSWER_UDISE_CODE,answerModel.getUdiseCode());

        db.insert(TABLE_NAME_ANSWER,null,values);
        db.close();
    }

    /**
     * Stores one option-answer row. Together with insertAnswer it records both the free-form
     * response and the per-option checked state for a question.
     */
    public void insertOptionAnswer(OptionAnswerModel optionAnswerModel)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values=new ContentValues();
        values.put(COLUMN_OPTION_ANSWER_QUES_ID,optionAnswerModel.getQuestId());
        values.put(COLUMN_OPTION_ANSWER_OPTION_ID,optionAnswerModel.getOptionId());
        values.put(COLUMN_OPTION_ANSWER_IS_CHECKED,optionAnswerModel.getIsChecked());
        values.put(COLUMN_OPTION_ANSWER_ANSWER,optionAnswerModel.getAnswer());
        values.put(COLUMN_OPTION_ANSWER_QBID,optionAnswerModel.getQbId());
        values.put(COLUMN_OPTION_ANSWER_UDISE_CODE,optionAnswerModel.getUdiseCode());

        db.insert(TABLE_NAME_OPTION_ANSWER,null,values);
        db.close();

    }

    /**
     * Adds a state row without looking for an existing one. checkAlreadyExistState and updateState
     * form the alternative path for a state id already stored.
     */
    public void insertState(StateModel stateModel)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_STATE_ID,stateModel.getStateId());
        values.put(COLUMN_STATE_CODE,stateModel.getStateCode());
        values.put(COLUMN_STATE_NAME,stateModel.getStateName());
        values.put(COLUMN_STATE_TYPE,stateModel.getStateType());
        values.put(COLUMN_STATE_PARENT,stateModel.getStateParent());

        db.insert(TABLE_NAME_STATE,null,values);
        db.close();
    }
    /**
     * Returns true when at least one state row has this state_id, using the cursor's row count. A
     * null stateId is bound as-is, and Android's argument binding rejects null with
     * IllegalArgumentException.
     */
    public boolean checkAlreadyExistState(String stateId){
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select "+COLUMN_STATE_ID+" from "+TABLE_NAME_STATE+" where "+COLUMN_STATE_ID+" =?";
        Cursor cursor=db.rawQuery(query,new String[]
                {stateId});
        if(cursor.getCount()>0){
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }
    /**
     * Overwrites every row whose state_id equals the model's id, including the id column itself
     * with the same value. If no row matches, nothing changes and no row is added.
     */
    public void updateState(StateModel stateModel)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_STATE_ID,stateModel.getStateId());
        values.put(COLUMN_STATE_CODE,stateModel.getStateCode());
        values.put(COLUMN_STATE_NAME,stateModel.getStateName());
        values.put(COLUMN_STATE_TYPE,stateModel.getStateType());
        values.put(COLUMN_STATE_PARENT,stateModel.getStateParent());

        db.update(TABLE_NAME_STATE,values,COLUMN_STATE_ID+"=?",new String[]
                {stateModel.getStateId()});
        db.close();
    }

    /**
     * Adds a district row unconditionally. checkAlreadyExistingDistrict tells whether
     * updateDistrict should be used instead.
     */
    public void insertDistrict(DistrictModel districtModel)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_DISTRICT_ID,districtModel.getDistrictId());
        values.put(COLUMN_DISTRICT_CODE,districtModel.getDistrictCode());
        values.put(COLUMN_DISTRICT_NAME,districtModel.getDistrictName());
        values.put(COLUMN_DISTRICT_TYPE,districtModel.getDistrictType());
        values.put(COLUMN_DISTRICT_PARENT,districtModel.getDistrictParent());

        db.insert(TABLE_NAME_DISTRICT,null,values);
        db.close();
    }
    /**
     * Matches on district_id and rewrites all five columns. A model whose id is not stored yet
     * changes nothing.
     */
    public void updateDistrict(DistrictModel districtModel)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_DISTRICT_ID,districtModel.getDistrictId());
        values.put(COLUMN_DISTRICT_CODE,districtModel.getDistrictCode());
        values.put(COLUMN_DISTRICT_NAME,districtModel.getDistrictName());
        values.put(COLUMN_DISTRICT_TYPE,districtModel.getDistrictType());
        values.put(COLUMN_DISTRICT_PARENT,districtModel.getDistrictParent());

        db.update(TABLE_NAME_DISTRICT,values,COLUMN_DISTRICT_ID+"=?",new String[]
                {districtModel.getDistrictId()});
        db.close();
    }

    /**
     * Adds a block row unconditionally. Its block_parent value decides under which district
     * getBlockFromDistrict lists it.
     */
    public void insertBlock(BlockModel blockModel)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_BLOCK_ID,blockModel.getBlockId());
        values.put(COLUMN_BLOCK_CODE,blockModel.getBlockCode());
        values.put(COLUMN_BLOCK_NAME,blockModel.getBlockName());
        values.put(COLUMN_BLOCK_TYPE,blockModel.getBlockType());
        values.put(COLUMN_BLOCK_PARENT,blockModel.getBlockParent());

        db.insert(TABLE_NAME_BLOCK,null,values);
        db.close();
    }
    /**
     * Matches on block_id. Changing block_parent here moves the block to whichever district id the
     * new value names in getBlockFromDistrict.
     */
    public void updateBlock(BlockModel blockModel)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_BLOCK_ID,blockModel.getBlockId());
        values.put(COLUMN_BLOCK_CODE,blockModel.getBlockCode());
        values.put(COLUMN_BLOCK_NAME,blockModel.getBlockName());
        values.put(COLUMN_BLOCK_TYPE,blockModel.getBlockType());
        values.put(COLUMN_BLOCK_PARENT,blockModel.getBlockParent());

        db.update(TABLE_NAME_BLOCK,values,COLUMN_BLOCK_ID+"=?",new String[]
                {blockModel.getBlockId()});
        db.close();
    }



    /**
     * Adds a cluster row unconditionally. cluster_parent links it to a block for
     * getClusterFromBlock.
     */
    public void insertCluster(ClusterModel clusterModel)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_CLUSTER_ID,clusterModel.getClusterId());
        values.put(COLUMN_CLUSTER_CODE,clusterModel.getClusterCode());
        values.put(COLUMN_CLUSTER_NAME,clusterModel.getClusterName());
        values.put(COLUMN_CLUSTER_TYPE,clusterModel.getClusterType());
        values.put(COLUMN_CLUSTER_PARENT,clusterModel.getClusterParent());

        db.insert(TABLE_NAME_CLUSTER,null,values);
        db.close();
    }
    /**
     * Matches on cluster_id and rewrites all cluster columns, including the parent used for
     * listing under a block.
     */
    public void updateCluster(ClusterModel clusterModel)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_CLUSTER_ID,clusterModel.getClusterId());
        values.put(COLUMN_CLUSTER_CODE,clusterModel.getClusterCode());
        values.put(COLUMN_CLUSTER_NAME,clusterModel.getClusterName());
        values.put(COLUMN_CLUSTER_TYPE,clusterModel.getClusterType());
        values.put(COLUMN_CLUSTER_PARENT,clusterModel.getClusterParent());

        db.update(TABLE_NAME_CLUSTER,values,COLUMN_CLUSTER_ID+"=?",new String[]
                {clusterModel.getClusterId()});
        db.close();
    }


    /**
     * Writes all fourteen school columns from the model. No existence check happens here;
     * checkAlreadyExistSchool plus updateSchool is the route for known ids.
     */
    public void insertSchool(SchoolModel schoolModel)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_SCHOOL_ID,schoolModel.getSchoolId());
        values.put(COLUMN_SCHOOL_NAME,schoolModel.getSchoolName());
        values.put(COLUMN_SCHOOL_UDISE_CODE,schoolModel.getUdiseCode());
        values.put(COLUMN_SCHOOL_CLUSTER,schoolModel.getCluster());
        values.put(COLUMN_SCHOOL_BLOCK,schoolModel.getBlock());
        values.put(COLUMN_SCHOOL_DISTRICT,schoolModel.getDistrict());
        values.put(COLUMN_SCHOOL_LAT,schoolModel.getLat());
        values.put(COLUMN_SCHOOL_LNG,schoolModel.getLng());
        values.put(COLUMN_SCHOOL_CATEGORY,schoolModel.getCategory());
        values.put(COLUMN_SCHOOL_ADDRESS,schoolModel.getAddress());
        values.put(COLUMN_SCHOOL_FLAG_INSPECT,schoolModel.getFlagInspect());
        values.put(COLUMN_SCHOOL_FLAG_TRACK,schoolModel.getFlagTrack());
        values.put(COLUMN_SCHOOL_FLAG_REVIEW,schoolModel.getFlagReview());
        values.put(COLUMN_SCHOOL_FLAG_PLAN,schoolModel.getFlagPlan());

        db.insert(TABLE_NAME_SCHOOL,null,values);
        db.close();
    }
    /**
     * Returns true when any school row has this school_id. A null argument is rejected by the
     * binding step with IllegalArgumentException rather than matching nothing.
     */
    public boolean checkAlreadyExistSchool(String schoolId){
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select "+COLUMN_SCHOOL_ID+" from "+TABLE_NAME_SCHOOL+" where "+COLUMN_SCHOOL_ID+" =?";
        Cursor cursor=db.rawQuery(query,new String[]
                {schoolId});
        if(cursor.getCount()>0){
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }
    /**
     * Every school column is overwritten from the model, flags included. A partially filled model
     * therefore replaces stored values with the model's nulls.
     */
    public void updateSchool(SchoolModel schoolModel)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(COLUMN_SCHOOL_ID,schoolModel.getSchoolId());
        values.put(COLUMN_SCHOOL_NAME,schoolModel.getSchoolName());
        values.put(COLUMN_SCHOOL_UDISE_CODE,schoolModel.getUdiseCode());
        values.put(COLUMN_SCHOOL_CLUSTER,schoolModel.getCluster());
        values.put(COLUMN_SCHOOL_BLOCK,schoolModel.getBlock());
        values.put(COLUMN_SCHOOL_DISTRICT,schoolModel.getDistrict());
        values.put(COLUMN_SCHOOL_LAT,schoolModel.getLat());
        values.put(COLUMN_SCHOOL_LNG,schoolModel.getLng());
        values.put(COLUMN_SCHOOL_CATEGORY,schoolModel.getCategory());
        values.put(COLUMN_SCHOOL_ADDRESS,schoolModel.getAddress());
        values.put(COLUMN_SCHOOL_FLAG_INSPECT,schoolModel.getFlagInspect());
        values.put(COLUMN_SCHOOL_FLAG_TRACK,schoolModel.getFlagTrack());
        values.put(COLUMN_SCHOOL_FLAG_REVIEW,schoolModel.getFlagReview());
        values.put(COLUMN_SCHOOL_FLAG_PLAN,schoolModel.getFlagPlan());

        db.update(TABLE_NAME_SCHOOL,values,COLUMN_SCHOOL_ID+"=?",new String[]
                {schoolModel.getSchoolId()});
        db.close();
    }

    /**
     * Unlike insert, insertOrThrow raises SQLException on failure. The catch turns any exception
     * into a stack trace and a Logger.i line, so the caller cannot tell success from failure.
     */
    public void insertInspection(InspectModel inspectModel)
    {
        try {

            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(COLUMN_INSPECTION_ID, inspectModel.getInspectionId());
            values.put(COLUMN_INSPECTION_DATE, inspectModel.getInspectionDate());
            values.put(COLUMN_INSPECTION_UDISE_CODE, inspectModel.getUdiseCode());
            values.put(COLUMN_INSPECTION_SCHOOL_NAME, inspectModel.getSchoolName());
            values.put(COLUMN_INSPECTION_DOWNLOAD, inspectModel.getDownload());
            values.put(COLUMN_INSPECTION_ACTION_PLAN, inspectModel.getActionPlan());
            values.put(COLUMN_INSPECTION_TRACK_ACTION, inspectModel.getTrackPlan());
            values.put(COLUMN_INSPECTION_QUES_ID, inspectModel.getQuestionID());
            values.put(COLUMN_INSPECTION_QUES_IN_ENG, inspectModel.getQuestionInEng());
            values.put(COLUMN_INSPECTION_QUES_IN_HIN, inspectModel.getQuestionInHindi());
            values.put(COLUMN_INSPECTION_OPT_IN_ENG, inspectModel.getOptionInEng());
            values.put(COLUMN_INSPECTION_OPT_IN_HIN, inspectModel.getOptionInHindi());
            values.put(COLUMN_INSPECTION_IS_OPTED, inspectModel.getIsOpted());
            values.put(COLUMN_INSPECTION_O_RESPONSE, inspectModel.getoResponse());
            values.put(COLUMN_INSPECTION_DONE_BY, inspectModel.getDoneBy());
            values.put(COLUMN_INSPECTION_DESIGNATION, inspectModel.getDesignation());

            db.insertOrThrow(TABLE_NAME_INSPECTION, null, values);
            db.close();
        }
        catch (Exception e){
            e.printStackTrace();
            Logger.i(e.getMessage());
        }
    }
    /**
     * Matches on inspection_id alone. If several rows share that id, for example one per question,
     * every one of them receives this model's question id, texts and responses.
     */
    public void updateInspection(InspectModel inspectModel)
    {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(COLUMN_INSPECTION_ID, inspectModel.getInspectionId());
            values.put(COLUMN_INSPECTION_DATE, inspectModel.getInspectionDate());
            values.put(COLUMN_INSPECTION_UDISE_CODE, inspectModel.getUdiseCode());
            values.put(COLUMN_INSPECTION_SCHOOL_NAME, inspectModel.getSchoolName());
            values.put(COLUMN_INSPECTION_DOWNLOAD, inspectModel.getDownload());
            values.put(COLUMN_INSPECTION_ACTION_PLAN, inspectModel.getActionPlan());
            values.put(COLUMN_INSPECTION_TRACK_ACTION, inspectModel.getTrackPlan());
            values.put(COLUMN_INSPECTION_QUES_ID, inspectModel.getQuestionID());
            values.put(COLUMN_INSPECTION_QUES_IN_ENG, inspectModel.getQuestionInEng());
            values.put(COLUMN_INSPECTION_QUES_IN_HIN, inspectModel.getQuestionInHindi());
            values.put(COLUMN_INSPECTION_OPT_IN_ENG, inspectModel.getOptionInEng());
            values.put(COLUMN_INSPECTION_OPT_IN_HIN, inspectModel.getOptionInHindi());
            values.put(COLUMN_INSPECTION_IS_OPTED, inspectModel.getIsOpted());
            values.put(COLUMN_INSPECTION_O_RESPONSE, inspectModel.getoResponse());
            values.put(COLUMN_INSPECTION_DONE_BY, inspectModel.getDoneBy());
            values.put(COLUMN_INSPECTION_DESIGNATION, inspectModel.getDesignation());

            db.update(TABLE_NAME_INSPECTION, values, COLUMN_INSPECTION_ID + "=?", new String[]
                    {inspectModel.getInspectionId()});
            db.close();
        }
        catch (Exception e){
            e.printStackTrace();
            Logger.i(e.getMessage());
        }
    }
    /**
     * A plain insert with no try block, so a failure shows only as the ignored -1 result. The
     * response id written here is the key later used by updateReviewAction.
     */
    public void insertReviewAction(ReviewActionModel reviewActionModel)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_REVIEW_ACTION_RESPONSE_ID, reviewActionModel.getResponseId());
        values.put(COLUMN_REVIEW_ACTION_CORRECTIVE_ACTION, reviewActionModel.getCorrectiveAction());
        values.put(COLUMN_REVIEW_ACTION_REVIEW_DEADLINE, reviewActionModel.getReviewDeadline());
        values.put(COLUMN_REVIEW_CONFIRMITY_STATUS, reviewActionModel.getConfirmityStatus());
        values.put(COLUMN_REVIEW_REMARKS, reviewActionModel.getRemarks());
        values.put(COLUMN_REVIEW_IMG_PATH, reviewActionModel.getImgPath());
        values.put(COLUMN_REVIEW_INSPECTION_ID, reviewActionModel.getInspectionId());

        db.insert(TABLE_NAME_REVIEW_ACTION,null,values);
        db.close();
    }
    /**
     * insertOrThrow is wrapped in a catch that logs and swallows errors. resp_id is written here
     * and becomes the key for the offline PDF check and update.
     */
    public void insertOfflinePdf(OfflinePdf offlinePdf){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(COLUMN_OFF_PDF_DATE, offlinePdf.getInspectionDate());
            values.put(COLUMN_OFF_PDF_UDISE_CODE, offlinePdf.getUdiseCode());
            values.put(COLUMN_OFF_PDF_SCHOOL_NAME, offlinePdf.getSchoolName());
            values.put(COLUMN_OFF_PDF_INSPECTION_ID, offlinePdf.getInspectionId());
            values.put(COLUMN_OFF_PDF_QUES_ID, offlinePdf.getQuestionId());
            values.put(COLUMN_OFF_PDF_QUES_IN_ENG, offlinePdf.getQuestionInEng());
            values.put(COLUMN_OFF_PDF_QUES_IN_HIN, offlinePdf.getQuestionInHindi());
            values.put(COLUMN_OFF_PDF_OPT_IN_ENG, offlinePdf.getOptionInEng());
            values.put(COLUMN_OFF_PDF_OPT_IN_HIN, offlinePdf.getOptionInHindi());
            values.put(COLUMN_OFF_PDF_IS_OPTED, offlinePdf.getIsOpted());
            values.put(COLUMN_OFF_PDF_O_RESPONSE, offlinePdf.getoResponse());
            values.put(COLUMN_RESP_ID,offlinePdf.getResponseID());

            db.insertOrThrow(TABLE_NAME_OFFLINE_PDF, null, values);
            db.close();
        }
        catch (Exception e){
            e.printStackTrace();
            Logger.i(e.getMessage());
        }
    }
    /**
     * Looks for any offline_pdf row with this resp_id. A null respId is rejected when the argument
     * is bound.
     */
    public boolean checkAlreadyExistsOfflinePdf(String respId){

        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select "+COLUMN_RESP_ID+" from "+TABLE_NAME_OFFLINE_PDF+" where "+COLUMN_RESP_ID+" =?";
        Cursor cursor=db.rawQuery(query,new String[]
                {respId});
        if(cursor.getCount()>0){
            cursor.close();
            return true;
        }
        cursor.close();
        return false;

    }
    /**
     * Matches rows by resp_id and rewrites every column, resp_id included. Errors are logged and
     * swallowed like in insertOfflinePdf.
     */
    public void updateOfflinePdf(OfflinePdf offlinePdf){

            try {
                SQLiteDatabase db = this.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(COLUMN_OFF_PDF_DATE, offlinePdf.getInspectionDate());
                values.put(COLUMN_OFF_PDF_UDISE_CODE, offlinePdf.getUdiseCode());
                values.put(COLUMN_OFF_PDF_SCHOOL_NAME, offlinePdf.getSchoolName());
                values.put(COLUMN_OFF_PDF_INSPECTION_ID, offlinePdf.getInspectionId());
                values.put(COLUMN_OFF_PDF_QUES_ID, offlinePdf.getQuestionId());
                values.put(COLUMN_OFF_PDF_QUES_IN_ENG, offlinePdf.getQuestionInEng());
                values.put(COLUMN_OFF_PDF_QUES_IN_HIN, offlinePdf.getQuestionInHindi());
                values.put(COLUMN_OFF_PDF_OPT_IN_ENG, offlinePdf.getOptionInEng());
                values.put(COLUMN_OFF_PDF_OPT_IN_HIN, offlinePdf.getOptionInHindi());
                values.put(COLUMN_OFF_PDF_IS_OPTED, offlinePdf.getIsOpted());
                values.put(COLUMN_OFF_PDF_O_RESPONSE, offlinePdf.getoResponse());
                values.put(COLUMN_RESP_ID,offlinePdf.getResponseID());

                db.update(TABLE_NAME_OFFLINE_PDF, values, COLUMN_RESP_ID + "=?", new String[]
                        {offlinePdf.getResponseID()});
                db.close();
            }
            catch (Exception e){
                e.printStackTrace();
                Logger.i(e.getMessage());
            }
    }

	 /**
	  * Returns all questions whose qbid equals the argument, in the order SQLite yields them; no
	  * ORDER BY is applied, and sort_order is only copied onto the models. An empty result gives
	  * an empty list.
	  */
	 public ArrayList<QuestionModel> getArrListQuestionModel(String qbId)
    {
        arr_list_ques = new ArrayList<>();

        String SELECT_QUERY = "SELECT  * FROM " + TABLE_NAME_QUESTION +" WHERE "+COLUMN_QBID+" =?";
        SQLiteDatabase db = this.getWritableDatabase();

        // String.valueOf turns a null qbId into the text "null", so null searches for that literal
        // instead of failing at bind time.
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(qbId)});

        // moveToFirst returns false on an empty cursor, so the do-while body runs only when at
        // least one row exists.
        if (cursor.moveToFirst()) {
            do {
                QuestionModel questionModel = new QuestionModel();
                questionModel.setQBID(cursor.getString(cursor.getColumnIndex(COLUMN_QBID)));
                questionModel.setQuestionID(cursor.getString(cursor.getColumnIndex(COLUMN_QUES_ID)));
                questionModel.setEQuestion(cursor.getString(cursor.getColumnIndex(COLUMN_EQUES)));
                questionModel.setHQuestion(cursor.getString(cursor.getColumnIndex(COLUMN_HQUES)));
                questionModel.setQuestionType(cursor.getString(cursor.getColumnIndex(COLUMN_QUES_TYPE)));
                questionModel.setLength(cursor.getString(cursor.getColumnIndex(COLUMN_LENGTH)));
                questionModel.setIsOptional(cursor.getString(cursor.getColumnIndex(COLUMN_IS_OPT)));
                questionModel.setValidationType(cursor.getString(cursor.getColumnIndex(COLUMN_VALID_TYPE)));
                questionModel.setIsPhotograph(cursor.getString(cursor.getColumnIndex(COLUMN_IS_PHOTO)));
                questionModel.setIsVideo(cursor.getString(cursor.getColumnIndex(COLUMN_IS_VIDEO)));
                questionModel.setIsDocument(cursor.getString(cursor.getColumnIndex(COLUMN_IS_DOC)));
                questionModel.setSortOrder(cursor.getString(cursor.getColumnIndex(COLUMN_SORT_ORDER)));
                questionModel.setIsPQuestion(cursor.getString(cursor.getColumnIndex(COLUMN_IS_P_QUES)));
                questionModel.setIsUPQuestion(cursor.getString(cursor.getColumnIndex(COLUMN_IS_UP_QUES)));
                questionModel.setIsHSQuestion(cursor.getString(cursor.getColumnIndex(COLUMN_IS_HS_QUES)));
                questionModel.setIsSSQuestion(cursor.getString(cursor.getColumnIndex(COLUMN_IS_SS_QUES)));
                questionModel.setResponseID(cursor.getString(cursor.getColumnIndex(COLUMN_RESP_ID)));
                questionModel.setEIssue(cursor.getString(cursor.getColumnIndex(COLUMN_E_ISSUE)));
                questionModel.setHIssue(cursor.getString(cursor.getColumnIndex(COLUMN_H_ISSUE)));
                questionModel.setCorrectiveAction(cursor.getString(cursor.getColumnIndex(COLUMN_CORRECTIVE_ACTION)));
                questionModel.setReviewDeadline(cursor.getString(cursor.getColumnIndex(COLUMN_REVIEW_DEADLINE)));

                arr_list_ques.add(questionModel);
            }
            while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return arr_list_ques;
    }

    /**
     * Like getArrListQuestionModel, but additionally requires the category's flag column to be
     * '1'. category is trimmed, then compared exactly and case-sensitively: "  Middle " selects
     * is_up_ques, while "middle" matches none of the four branches.
     */
    public ArrayList<QuestionModel> getArrListQuestionModelForCategory(String qbId,String category){
        arr_list_ques = new ArrayList<>();
        String SELECT_QUERY = null;
           // "Secondary" and "Senior Secondary" are separate exact matches, so the equals test on
           // "Secondary" does not capture "Senior Secondary".
           if(category.trim().equals("Primary")){
              SELECT_QUERY = "SELECT  * FROM " + TABLE_NAME_QUESTION +" WHERE "+COLUMN_QBID+" = ? AND "+ COLUMN_IS_P_QUES+" ='1'";
           }
           else if(category.trim().equals("Middle")){
              SELECT_QUERY = "SELECT  * FROM " + TABLE_NAME_QUESTION +" WHERE "+COLUMN_QBID+" =? AND "+ COLUMN_IS_UP_QUES+" ='1'";
           }
           else if(category.trim().equals("Secondary")){
               SELECT_QUERY = "SELECT  * FROM " + TABLE_NAME_QUESTION +" WHERE "+COLUMN_QBID+" =? AND "+ COLUMN_IS_HS_QUES+" ='1'";
           }
           else if(category.trim().equals("Senior Secondary")){
               SELECT_QUERY = "SELECT  * FROM " + TABLE_NAME_QUESTION +" WHERE "+COLUMN_QBID+" =? AND "+ COLUMN_IS_SS_QUES+" ='1'";
           }
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(qbId)});

        if (cursor.moveToFirst()) {
            do {
                QuestionModel questionModel = new QuestionModel();
                questionModel.setQBID(cursor.getString(cursor.getColumnIndex(COLUMN_QBID)));
                questionModel.setQuestionID(cursor.getString(cursor.getColumnIndex(COLUMN_QUES_ID)));
                questionModel.setEQuestion(cursor.getString(cursor.getColumnIndex(COLUMN_EQUES)));
                questionModel.setHQuestion(cursor.getString(cursor.getColumnIndex(COLUMN_HQUES)));
                questionModel.setQuestionType(cursor.getString(cursor.getColumnIndex(COLUMN_QUES_TYPE)));
                questionModel.setLength(cursor.getString(cursor.getColumnIndex(COLUMN_LENGTH)));
                questionModel.setIsOptional(cursor.getString(cursor.getColumnIndex(COLUMN_IS_OPT)));
                questionModel.setValidationType(cursor.getString(cursor.getColumnIndex(COLUMN_VALID_TYPE)));
                questionModel.setIsPhotograph(cursor.getString(cursor.getColumnIndex(COLUMN_IS_PHOTO)));
                questionModel.setIsVideo(cursor.getString(cursor.getColumnIndex(COLUMN_IS_VIDEO)));
                questionModel.setIsDocument(cursor.getString(cursor.getColumnIndex(COLUMN_IS_DOC)));
                questionModel.setSortOrder(cursor.getString(cursor.getColumnIndex(COLUMN_SORT_ORDER)));
                questionModel.setIsPQuestion(cursor.getString(cursor.getColumnIndex(COLUMN_IS_P_QUES)));
                questionModel.setIsUPQuestion(cursor.getString(cursor.getColumnIndex(COLUMN_IS_UP_QUES)));
                questionModel.setIsHSQuestion(cursor.getString(cursor.getColumnIndex(COLUMN_IS_HS_QUES)));
                questionModel.setIsSSQuestion(cursor.getString(cursor.getColumnIndex(COLUMN_IS_SS_QUES)));
                questionModel.setResponseID(cursor.getString(cursor.getColumnIndex(COLUMN_RESP_ID)));
                questionModel.setEIssue(cursor.getString(cursor.getColumnIndex(COLUMN_E_ISSUE)));
                questionModel.setHIssue(cursor.getString(cursor.getColumnIndex(COLUMN_H_ISSUE)));
                questionModel.setCorrectiveAction(cursor.getString(cursor.getColumnIndex(COLUMN_CORRECTIVE_ACTION)));
                questionModel.setReviewDeadline(cursor.getString(cursor.getColumnIndex(COLUMN_REVIEW_DEADLINE)));

                arr_list_ques.add(questionModel);
            }
            while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return arr_list_ques;
    }


    /**
     * Returns every answer for one question bank and one school. The models get question id,
     * response, qbid and the three media strings; the udise code is not copied onto them, unlike
     * in getArrListAnswerModelForQuesId.
     */
    public ArrayList<AnswerModel> getArrListAnswerModel(String qbId,String udiseCode)
    {
        arr_list_answer = new ArrayList<>();

        String SELECT_QUERY = "SELECT  * FROM " + TABLE_NAME_ANSWER + " WHERE "+ COLUMN_ANSWER_QBID+" = ? AND "+COLUMN_ANSWER_UDISE_CODE+" =?";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(qbId), String.valueOf(udiseCode)});

        if (cursor.moveToFirst()) {
            do {
                AnswerModel answerModel = new AnswerModel();
                answerModel.setQuestionId(cursor.getString(cursor.getColumnIndex(COLUMN_ANSWER_QUES_ID)));
                answerModel.setResponse(cursor.getString(cursor.getColumnIndex(COLUMN_ANSWER_RESPONSE)));
                answerModel.setQbId(cursor.getString(cursor.getColumnIndex(COLUMN_ANSWER_QBID)));
                answerModel.setPhoto(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE)));
                answerModel.setDoc(cursor.getString(cursor.getColumnIndex(COLUMN_DOC)));
                answerModel.setVideo(cursor.getString(cursor.getColumnIndex(COLUMN_VIDEO)));

                arr_list_answer.add(answerModel);
            }
            while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return arr_list_answer;
    }
    /**
     * Narrows the answer lookup to a single question as well. Any duplicate rows for that triple
     * all come back, so the list may hold more than one element.
     */
    public ArrayList<AnswerModel> getArrListAnswerModelForQuesId(String qbId,String udiseCode, String quesId)
    {
        arr_list_answer = new ArrayList<>();

        String SELECT_QUERY = "SELECT  * FROM " + TABLE_NAME_ANSWER + " WHERE "+ COLUMN_ANSWER_QBID+" = ? AND "+COLUMN_ANSWER_UDISE_CODE+" =? AND "+ COLUMN_ANSWER_QUES_ID+" =?";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(qbId), String.valueOf(udiseCode), String.valueOf(quesId)});

        if (cursor.moveToFirst()) {
            do {
                AnswerModel answerModel = new AnswerModel();
                answerModel.setQuestionId(cursor.getString(cursor.getColumnIndex(COLUMN_ANSWER_QUES_ID)));
                answerModel.setResponse(cursor.getString(cursor.getColumnIndex(COLUMN_ANSWER_RESPONSE)));
                answerModel.setQbId(cursor.getString(cursor.getColumnIndex(COLUMN_ANSWER_QBID)));
                answerModel.setPhoto(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE)));
                answerModel.setDoc(cursor.getString(cursor.getColumnIndex(COLUMN_DOC)));
                answerModel.setVideo(cursor.getString(cursor.getColumnIndex(COLUMN_VIDEO)));
                answerModel.setUdiseCode(cursor.getString(cursor.getColumnIndex(COLUMN_ANSWER_UDISE_CODE)));
                answerModel.setQbId(cursor.getString(cursor.getColumnIndex(COLUMN_ANSWER_QBID)));

                arr_list_answer.add(answerModel);
            }
            while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return arr_list_answer;
    }
    /**
     * Returns answers for a qbid across all schools. udise code is not set on the models, so rows
     * from different schools cannot be told apart through them.
     */
    public ArrayList<AnswerModel> getAnswerModel(String qbId)
    {
        arr_list_answer = new ArrayList<>();

        String SELECT_QUERY = "SELECT  * FROM " + TABLE_NAME_ANSWER + " WHERE "+ COLUMN_ANSWER_QBID+" = ?";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(qbId)});

        if (cursor.moveToFirst()) {
            do {
                AnswerModel answerModel = new AnswerModel();
                answerModel.setQuestionId(cursor.getString(cursor.getColumnIndex(COLUMN_ANSWER_QUES_ID)));
                answerModel.setResponse(cursor.getString(cursor.getColumnIndex(COLUMN_ANSWER_RESPONSE)));
                answerModel.setQbId(cursor.getString(cursor.getColumnIndex(COLUMN_ANSWER_QBID)));
                answerModel.setPhoto(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE)));
                answerModel.setDoc(cursor.getString(cursor.getColumnIndex(COLUMN_DOC)));
                answerModel.setVideo(cursor.getString(cursor.getColumnIndex(COLUMN_VIDEO)));

                arr_list_answer.add(answerModel);
            }
            while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return arr_list_answer;
    }

    /**
     * DISTINCT yields each stored udise code once. SQLite treats NULLs as equal here, so rows
     * without a code add a single null entry to the list.
     */
    public ArrayList<String> getudiseList()
    {
        ArrayList<String>udiseArr = new ArrayList<>();
        String SELECT_QUERY = "SELECT DISTINCT "+COLUMN_ANSWER_UDISE_CODE+" FROM " + TABLE_NAME_ANSWER;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        if (cursor.moveToFirst()) {
            do {
                String udise = cursor.getString(cursor.getColumnIndex(COLUMN_ANSWER_UDISE_CODE));
                udiseArr.add(udise);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return udiseArr;
    }

    /**
     * Every option whose option_ques_id equals quesId, whatever its qbid. Column values are copied
     * unchanged.
     */
    public ArrayList<OptionModel> getArrListOptionModelForQuesID(String quesId)
    {
        arr_list_option = new ArrayList<>();

        String SELECT_QUERY = "SELECT  * FROM " + TABLE_NAME_OPTION +" WHERE "+COLUMN_OPTION_QUES_ID+" = ?";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(quesId)});

        if (cursor.moveToFirst()) {
            do {
                OptionModel optionModel = new OptionModel();
                optionModel.setOptionID(cursor.getString(cursor.getColumnIndex(COLUMN_OPTION_OPTION_ID)));
                optionModel.setQuesID(cursor.getString(cursor.getColumnIndex(COLUMN_OPTION_QUES_ID)));
                optionModel.setEResponse(cursor.getString(cursor.getColumnIndex(COLUMN_OPTION_E_RESPONSE)));
                optionModel.setHResponse(cursor.getString(cursor.getColumnIndex(COLUMN_OPTION_H_RESPONSE)));
                optionModel.setIsRemarksRequired(cursor.getString(cursor.getColumnIndex(COLUMN_OPTION_IS_REMARKS_REQD)));
                optionModel.setIsActionPoint(cursor.getString(cursor.getColumnIndex(COLUMN_OPTION_IS_ACTION_POINT)));
                optionModel.setIsPVisible(cursor.getString(cursor.getColumnIndex(COLUMN_OPTION_IS_P_VISIBLE)));
                optionModel.setIsUPVisible(cursor.getString(cursor.getColumnIndex(COLUMN_OPTION_IS_UP_VISIBLE)));
                optionModel.setIsHVisible(cursor.getString(cursor.getColumnIndex(COLUMN_OPTION_IS_H_VISIBLE)));
                optionModel.setIsSSVisible(cursor.getString(cursor.getColumnIndex(COLUMN_OPTION_IS_SS_VISIBLE)));
                optionModel.setQbId(cursor.getString(cursor.getColumnIndex(COLUMN_OPTION_QBID)));
                optionModel.setValidation(cursor.getString(cursor.getColumnIndex(COLUMN_OPTION_VALIDATION)));
                optionModel.setOptionLength(cursor.getString(cursor.getColumnIndex(COLUMN_OPTION_OPTION_LENGTH)));

                arr_list_option.add(optionModel);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return arr_list_option;
    }


    /**
     * All option-answer rows for one question, qbid and school. Each argument goes through
     * String.valueOf, so a null becomes the text "null" rather than an error.
     */
    public ArrayList<OptionAnswerModel> getArrListOptionAnswerModelForQuesId(String quesId,String qbId, String udiseCode )
    {
        arr_list_option_answer = new ArrayList<>();

        String SELECT_QUERY = "SELECT * FROM " + TABLE_NAME_OPTION_ANSWER +" WHERE "+COLUMN_OPTION_ANSWER_QUES_ID+" = ? AND "+COLUMN_OPTION_ANSWER_QBID+" = ? AND "+COLUMN_OPTION_ANSWER_UDISE_CODE+" =?";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(quesId), String.valueOf(qbId), String.valueOf(udiseCode)});

        if (cursor.moveToFirst()) {
            do {
                OptionAnswerModel optionAnswerModel = new OptionAnswerModel();
                optionAnswerModel.setQuestId(cursor.getString(cursor.getColumnIndex(COLUMN_OPTION_ANSWER_QUES_ID)));
                optionAnswerModel.setOptionId(cursor.getString(cursor.getColumnIndex(COLUMN_OPTION_ANSWER_OPTION_ID)));
                optionAnswerModel.setIsChecked(cursor.getString(cursor.getColumnIndex(COLUMN_OPTION_ANSWER_IS_CHECKED)));
                optionAnswerModel.setAnswer(cursor.getString(cursor.getColumnIndex(COLUMN_OPTION_ANSWER_ANSWER)));
                optionAnswerModel.setQbId(cursor.getString(cursor.getColumnIndex(COLUMN_OPTION_ANSWER_QBID)));
                optionAnswerModel.setUdiseCode(cursor.getString(cursor.getColumnIndex(COLUMN_OPTION_ANSWER_UDISE_CODE)));

                arr_list_option_answer.add(optionAnswerModel);
            }
            while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return arr_list_option_answer;
    }

    /**
     * Returns every inspection row stored for a school. A school with several inspections, or one
     * inspection stored as several rows, yields one model per row.
     */
    public ArrayList<InspectModel> getArrListInspectModelForUdiseCode(String udise)
    {
        arr_list_inspection = new ArrayList<>();
        String SELECT_QUERY = "SELECT * FROM " + TABLE_NAME_INSPECTION +" WHERE "+COLUMN_INSPECTION_UDISE_CODE+"=?" ;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(udise)});

        if (cursor.moveToFirst()) {
            do {
                InspectModel inspectModel = new InspectModel();
                inspectModel.setSchoolName(cursor.getString(cursor.getColumnIndex(COLUMN_INSPECTION_SCHOOL_NAME)));
                inspectModel.setInspectionDate(cursor.getString(cursor.getColumnIndex(COLUMN_INSPECTION_DATE)));
                inspectModel.setUdiseCode(cursor.getString(cursor.getColumnIndex(COLUMN_INSPECTION_UDISE_CODE)));
                inspectModel.setDownload(cursor.getString(cursor.getColumnIndex(COLUMN_INSPECTION_DOWNLOAD)));
                inspectModel.setInspectionId(cursor.getString(cursor.getColumnIndex(COLUMN_INSPECTION_ID)));
                inspectModel.setQuestionID(cursor.getString(cursor.getColumnIndex(COLUMN_INSPECTION_QUES_ID)));
                inspectModel.setQuestionInEng(cursor.getString(cursor.getColumnIndex(COLUMN_INSPECTION_QUES_IN_ENG)));
                inspectModel.setQuestionInHindi(cursor.getString(cursor.getColumnIndex(COLUMN_INSPECTION_QUES_IN_HIN)));
                inspectModel.setOptionInEng(cursor.getString(cursor.getColumnIndex(COLUMN_INSPECTION_OPT_IN_ENG)));
                inspectModel.setOptionInHindi(cursor.getString(cursor.getColumnIndex(COLUMN_INSPECTION_OPT_IN_HIN)));
                inspectModel.setIsOpted(cursor.getString(cursor.getColumnIndex(COLUMN_INSPECTION_IS_OPTED)));
                inspectModel.setoResponse(cursor.getString(cursor.getColumnIndex(COLUMN_INSPECTION_O_RESPONSE)));
                inspectModel.setDoneBy(cursor.getString(cursor.getColumnIndex(COLUMN_INSPECTION_DONE_BY)));
                inspectModel.setDesignation(cursor.getString(cursor.getColumnIndex(COLUMN_INSPECTION_DESIGNATION)));

                arr_list_inspection.add(inspectModel);
}
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return arr_list_inspection;
    }
    /**
     * Returns action rows for one udise code into a local list, leaving the shared list fields
     * alone.
     */
    public ArrayList<ActionModel> getArrListActionForUdiseCode(String udise)
    {
        ArrayList<ActionModel> action = new ArrayList<>();
        String SELECT_QUERY = "SELECT * FROM " + TABLE_ACTION +" WHERE "+COLUMN_ACTION_UDISE+"=?" ;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(udise)});

        if (cursor.moveToFirst()) {
            do {
                ActionModel actionModel = new ActionModel();
                actionModel.setSchoolName(cursor.getString(cursor.getColumnIndex(COLUMN_ACTION_SCHOOL_NAME)));
                actionModel.setInspectionDate(cursor.getString(cursor.getColumnIndex(COLUMN_ACTION_INSPECT_DATE)));
                actionModel.setUdiseCode(cursor.getString(cursor.getColumnIndex(COLUMN_ACTION_UDISE)));
                actionModel.setInspectionID(cursor.getString(cursor.getColumnIndex(COLUMN_ACTION_INSPECT_ID)));
                actionModel.setActionPlan(cursor.getString(cursor.getColumnIndex(COLUMN_ACTION_PLAN)));
                actionModel.setTrackPlan(cursor.getString(cursor.getColumnIndex(COLUMN_TRACK_PLAN)));
                actionModel.setAddress(cursor.getString(cursor.getColumnIndex(COLUMN_ACTION_ADDRESS)));
                actionModel.setReviewStatus(cursor.getString(cursor.getColumnIndex(COLUMN_ACTION_REVIEW_STATUS)));

                action.add(actionModel);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return action;
    }

    /**
     * Reads the whole action table without a filter or ordering.
     */
    public ArrayList<ActionModel> getArrListAction()
    {
        ArrayList<ActionModel> action = new ArrayList<>();
        String SELECT_QUERY = "SELECT * FROM " + TABLE_ACTION ;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        if (cursor.moveToFirst()) {
            do {
                ActionModel actionModel = new ActionModel();
                actionModel.setSchoolName(cursor.getString(cursor.getColumnIndex(COLUMN_ACTION_SCHOOL_NAME)));
                actionModel.setInspectionDate(cursor.getString(cursor.getColumnIndex(COLUMN_ACTION_INSPECT_DATE)));
                actionModel.setUdiseCode(cursor.getString(cursor.getColumnIndex(COLUMN_ACTION_UDISE)));
                actionModel.setInspectionID(cursor.getString(cursor.getColumnIndex(COLUMN_ACTION_INSPECT_ID)));
                actionModel.setActionPlan(cursor.getString(cursor.getColumnIndex(COLUMN_ACTION_PLAN)));
                actionModel.setTrackPlan(cursor.getString(cursor.getColumnIndex(COLUMN_TRACK_PLAN)));
                actionModel.setAddress(cursor.getString(cursor.getColumnIndex(COLUMN_ACTION_ADDRESS)));
                actionModel.setReviewStatus(cursor.getString(cursor.getColumnIndex(COLUMN_ACTION_REVIEW_STATUS)));

                action.add(actionModel);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return action;
    }

    /**
     * Reads every pending review update. The table has no inspection id, so the returned models
     * leave that field unset.
     */
    public ArrayList<ReviewActionModel> getArrListUpdateReviewAction(){
        ArrayList<ReviewActionModel> reviewActions = new ArrayList<>();
        String SELECT_QUERY = "SELECT * FROM " + TABLE_NAME_UPDATE_REVIEW_ACTION;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        if (cursor.moveToFirst()) {
            do {
                ReviewActionModel reviewActionModel = new ReviewActionModel();
                reviewActionModel.setConfirmityStatus(cursor.getString(cursor.getColumnIndex(UPDATE_REVIEW_ACTION_CONFIRMITY_STATUS)));
                reviewActionModel.setRemarks(cursor.getString(cursor.getColumnIndex(UPDATE_REVIEW_ACTION_REMARKS)));
                reviewActionModel.setImgPath(cursor.getString(cursor.getColumnIndex(UPDATE_REVIEW_ACTION_IMG_PATH)));
                reviewActionModel.setResponseId(cursor.getString(cursor.getColumnIndex(UPDATE_REVIEW_ACTION_RESPONSE_ID)));
                reviewActionModel.setCorrectiveAction(cursor.getString(cursor.getColumnIndex(UPDATE_REVIEW_ACTION_CORRECTIVE_ACTION)));
                reviewActionModel.setReviewDeadline(cursor.getString(cursor.getColumnIndex(UPDATE_REVIEW_ACTION_REVIEW_DEADLINE)));
                reviewActions.add(reviewActionModel);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return reviewActions;
    }

    /**
     * Returns offline PDF rows for one inspection id. resp_id is stored in the table but not
     * copied onto the returned models.
     */
    public ArrayList<OfflinePdf> getArrListOfflinePdfForInspectionId(String inspectId)
    {
        arr_list_off_pdf = new ArrayList<>();
        String SELECT_QUERY = "SELECT * FROM " + TABLE_NAME_OFFLINE_PDF+" WHERE "+COLUMN_OFF_PDF_INSPECTION_ID+" = ?" ;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(inspectId)});

        if (cursor.moveToFirst()) {
            do {
                OfflinePdf offlinePdf = new OfflinePdf();
                offlinePdf.setInspectionDate(cursor.getString(cursor.getColumnIndex(COLUMN_OFF_PDF_DATE)));
                offlinePdf.setUdiseCode(cursor.getString(cursor.getColumnIndex(COLUMN_OFF_PDF_UDISE_CODE)));
                offlinePdf.setSchoolName(cursor.getString(cursor.getColumnIndex(COLUMN_OFF_PDF_SCHOOL_NAME)));
                offlinePdf.setInspectionId(cursor.getString(cursor.getColumnIndex(COLUMN_OFF_PDF_INSPECTION_ID)));
                offlinePdf.setQuestionId(cursor.getString(cursor.getColumnIndex(COLUMN_OFF_PDF_QUES_ID)));
                offlinePdf.setQuestionInEng(cursor.getString(cursor.getColumnIndex(COLUMN_OFF_PDF_QUES_IN_ENG)));
                offlinePdf.setQuestionInHindi(cursor.getString(cursor.getColumnIndex(COLUMN_OFF_PDF_QUES_IN_HIN)));
                offlinePdf.setOptionInEng(cursor.getString(cursor.getColumnIndex(COLUMN_OFF_PDF_OPT_IN_ENG)));
                offlinePdf.setOptionInHindi(cursor.getString(cursor.getColumnIndex(COLUMN_OFF_PDF_OPT_IN_HIN)));
                offlinePdf.setIsOpted(cursor.getString(cursor.getColumnIndex(COLUMN_OFF_PDF_IS_OPTED)));
                offlinePdf.setoResponse(cursor.getString(cursor.getColumnIndex(COLUMN_OFF_PDF_O_RESPONSE)));

                arr_list_off_pdf.add(offlinePdf);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return arr_list_off_pdf;
    }

    /**
     * School rows whose udise code equals the argument. Several rows with the same code all appear
     * in the list.
     */
    public ArrayList<SchoolModel> getArrListSchoolModelForUdiseCode(String udise)
    {
        arr_list_school = new ArrayList<>();
        String SELECT_QUERY = "SELECT * FROM " + TABLE_NAME_SCHOOL +" WHERE "+COLUMN_SCHOOL_UDISE_CODE+" = ?" ;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(udise)});

        if (cursor.moveToFirst()) {
            do {
                SchoolModel schoolModel = new SchoolModel();
                schoolModel.setSchoolId(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_ID)));
                schoolModel.setSchoolName(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_NAME)));
                schoolModel.setUdiseCode(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_UDISE_CODE)));
                schoolModel.setCluster(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_CLUSTER)));
                schoolModel.setBlock(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_BLOCK)));
                schoolModel.setDistrict(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_DISTRICT)));
                schoolModel.setLat(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_LAT)));
                schoolModel.setLng(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_LNG)));
                schoolModel.setCategory(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_CATEGORY)));
                schoolModel.setAddress(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_ADDRESS)));
                schoolModel.setFlagInspect(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_FLAG_INSPECT)));
                schoolModel.setFlagTrack(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_FLAG_TRACK)));
                schoolModel.setFlagReview(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_FLAG_REVIEW)));
                schoolModel.setFlagPlan(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_FLAG_PLAN)));

                arr_list_school.add(schoolModel);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return arr_list_school;
    }

    /**
     * Builds "category@schoolId" from the matching school row, for example "Primary" and "S1" give
     * "Primary@S1". With several matches the last row read wins. With none the result is the empty
     * string, and a NULL column appears as the text "null".
     */
    public String getCategory(String udise){
        String category = "";
        String SELECT_QUERY = "SELECT * FROM " + TABLE_NAME_SCHOOL +" WHERE "+COLUMN_SCHOOL_UDISE_CODE+" = ?" ;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(udise)});

        if (cursor.moveToFirst()) {
            do {
                category = cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_CATEGORY))+"@"+cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_ID));
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return category;
    }

    /**
     * Lists schools whose school_cluster equals the argument exactly; the cluster string is
     * compared as text.
     */
    public ArrayList<SchoolModel> getArrListSchoolModelForCluster(String cluster)
    {
        arr_list_school = new ArrayList<>();
        String SELECT_QUERY = "SELECT * FROM " + TABLE_NAME_SCHOOL +" WHERE "+COLUMN_SCHOOL_CLUSTER+" = ?" ;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(cluster)});

        if (cursor.moveToFirst()) {
            do {
                SchoolModel schoolModel = new SchoolModel();
                schoolModel.setSchoolId(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_ID)));
                schoolModel.setSchoolName(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_NAME)));
                schoolModel.setUdiseCode(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_UDISE_CODE)));
                schoolModel.setCluster(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_CLUSTER)));
                schoolModel.setBlock(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_BLOCK)));
                schoolModel.setDistrict(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_DISTRICT)));
                schoolModel.setLat(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_LAT)));
                schoolModel.setLng(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_LNG)));
                schoolModel.setCategory(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_CATEGORY)));
                schoolModel.setAddress(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_ADDRESS)));
                schoolModel.setFlagInspect(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_FLAG_INSPECT)));
                schoolModel.setFlagTrack(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_FLAG_TRACK)));
                schoolModel.setFlagReview(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_FLAG_REVIEW)));
                schoolModel.setFlagPlan(cursor.getString(cursor.getColumnIndex(COLUMN_SCHOOL_FLAG_PLAN)));

                arr_list_school.add(schoolModel);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return arr_list_school;
    }
    /**
     * Reads every district with no filter or ordering. This is the top of the list chain that
     * continues with getBlockFromDistrict and getClusterFromBlock.
     */
    public ArrayList<DistrictModel> getDistrictModel()
    {
        arr_list_district = new ArrayList<>();

        String SELECT_QUERY = "SELECT  * FROM " + TABLE_NAME_DISTRICT ;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(SELECT_QUERY, null);

        if (cursor.moveToFirst()) {
            do {
                DistrictModel districtModel = new DistrictModel();
                districtModel.setDistrictId(cursor.getString(cursor.getColumnIndex(COLUMN_DISTRICT_ID)));
                districtModel.setDistrictCode(cursor.getString(cursor.getColumnIndex(COLUMN_DISTRICT_CODE)));
                districtModel.setDistrictName(cursor.getString(cursor.getColumnIndex(COLUMN_DISTRICT_NAME)));
                districtModel.setDistrictType(cursor.getString(cursor.getColumnIndex(COLUMN_DISTRICT_TYPE)));
                districtModel.setDistrictParent(cursor.getString(cursor.getColumnIndex(COLUMN_DISTRICT_PARENT)));

                arr_list_district.add(districtModel);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return arr_list_district;
    }

    /**
     * Returns blocks whose block_parent equals districtId as text. An id that matches no parent
     * gives an empty list.
     */
    public ArrayList<BlockModel> getBlockFromDistrict(String districtId){
        arr_list_block = new ArrayList<>();
        String SELECT_QUERY = "SELECT * FROM " + TABLE_NAME_BLOCK +" WHERE "+COLUMN_BLOCK_PARENT+" = ?" ;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(districtId)});

        if (cursor.moveToFirst()) {
            do {
                BlockModel blockModel = new BlockModel();
                blockModel.setBlockId(cursor.getString(cursor.getColumnIndex(COLUMN_BLOCK_ID)));
                blockModel.setBlockCode(cursor.getString(cursor.getColumnIndex(COLUMN_BLOCK_CODE)));
                blockModel.setBlockName(cursor.getString(cursor.getColumnIndex(COLUMN_BLOCK_NAME)));
                blockModel.setBlockType(cursor.getString(cursor.getColumnIndex(COLUMN_BLOCK_TYPE)));
                blockModel.setBlockParent(cursor.getString(cursor.getColumnIndex(COLUMN_BLOCK_PARENT)));

                arr_list_block.add(blockModel);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return arr_list_block;
    }
    /**
     * Returns clusters whose cluster_parent equals blockId as text, mirroring getBlockFromDistrict
     * one level down.
     */
    public ArrayList<ClusterModel> getClusterFromBlock(String blockId){
        arr_list_cluster = new ArrayList<>();
        String SELECT_QUERY = "SELECT * FROM " + TABLE_NAME_CLUSTER +" WHERE "+COLUMN_CLUSTER_PARENT+" = ?" ;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(blockId)});

        if (cursor.moveToFirst()) {
            do {
                ClusterModel clusterModel = new ClusterModel();
                clusterModel.setClusterId(cursor.getString(cursor.getColumnIndex(COLUMN_CLUSTER_ID)));
                clusterModel.setClusterCode(cursor.getString(cursor.getColumnIndex(COLUMN_CLUSTER_CODE)));
                clusterModel.setClusterName(cursor.getString(cursor.getColumnIndex(COLUMN_CLUSTER_NAME)));
                clusterModel.setClusterType(cursor.getString(cursor.getColumnIndex(COLUMN_CLUSTER_TYPE)));
                clusterModel.setClusterParent(cursor.getString(cursor.getColumnIndex(COLUMN_CLUSTER_PARENT)));

                arr_list_cluster.add(clusterModel);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return arr_list_cluster;
    }

    /**
     * Sorts by response id descending. The column is TEXT, so the comparison is by characters, not
     * numbers: ids "9", "10" and "100" come out as "9", "100", "10".
     */
    public ArrayList<ReviewActionModel> getArrayListReviewModelForInspectionId(String inspectId){

        arr_list_review_action = new ArrayList<>();
        String SELECT_QUERY = "SELECT * FROM " + TABLE_NAME_REVIEW_ACTION +" WHERE "+COLUMN_REVIEW_INSPECTION_ID+" =? ORDER BY "+COLUMN_REVIEW_ACTION_RESPONSE_ID+" DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(inspectId)});

        if (cursor.moveToFirst()) {
            do {
                ReviewActionModel reviewActionModel = new ReviewActionModel();
                reviewActionModel.setResponseId(cursor.getString(cursor.getColumnIndex(COLUMN_REVIEW_ACTION_RESPONSE_ID)));
                reviewActionModel.setCorrectiveAction(cursor.getString(cursor.getColumnIndex(COLUMN_REVIEW_ACTION_CORRECTIVE_ACTION)));
                reviewActionModel.setReviewDeadline(cursor.getString(cursor.getColumnIndex(COLUMN_REVIEW_ACTION_REVIEW_DEADLINE)));
                reviewActionModel.setConfirmityStatus(cursor.getString(cursor.getColumnIndex(COLUMN_REVIEW_CONFIRMITY_STATUS)));
                reviewActionModel.setRemarks(cursor.getString(cursor.getColumnIndex(COLUMN_REVIEW_REMARKS)));
                reviewActionModel.setImgPath(cursor.getString(cursor.getColumnIndex(COLUMN_REVIEW_IMG_PATH)));
                reviewActionModel.setInspectionId(cursor.getString(cursor.getColumnIndex(COLUMN_REVIEW_INSPECTION_ID)));

                arr_list_review_action.add(reviewActionModel);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return arr_list_review_action;
    }

    /**
     * Always returns a model, never null. With no match it is a fresh QuestionModel with no setter
     * called. With several matches each row overwrites the previous, so the last row read decides
     * every field.
     */
    public QuestionModel getQuestionModelForResponseId(String responseId){

        QuestionModel questionModel;
        String SELECT_QUERY = "SELECT * FROM " + TABLE_NAME_QUESTION +" WHERE "+COLUMN_RESP_ID+" = ?" ;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(responseId)});

        questionModel = new QuestionModel();
        if (cursor.moveToFirst()) {
            do {
                questionModel.setQBID(cursor.getString(cursor.getColumnIndex(COLUMN_QBID)));
                questionModel.setQuestionID(cursor.getString(cursor.getColumnIndex(COLUMN_QUES_ID)));
                questionModel.setEQuestion(cursor.getString(cursor.getColumnIndex(COLUMN_EQUES)));
                questionModel.setHQuestion(cursor.getString(cursor.getColumnIndex(COLUMN_HQUES)));
                questionModel.setQuestionType(cursor.getString(cursor.getColumnIndex(COLUMN_QUES_TYPE)));
                questionModel.setLength(cursor.getString(cursor.getColumnIndex(COLUMN_LENGTH)));
                questionModel.setIsOptional(cursor.getString(cursor.getColumnIndex(COLUMN_IS_OPT)));
                questionModel.setValidationType(cursor.getString(cursor.getColumnIndex(COLUMN_VALID_TYPE)));
                questionModel.setIsPhotograph(cursor.getString(cursor.getColumnIndex(COLUMN_IS_PHOTO)));
                questionModel.setIsVideo(cursor.getString(cursor.getColumnIndex(COLUMN_IS_VIDEO)));
                questionModel.setIsDocument(cursor.getString(cursor.getColumnIndex(COLUMN_IS_DOC)));
                questionModel.setSortOrder(cursor.getString(cursor.getColumnIndex(COLUMN_SORT_ORDER)));
                questionModel.setIsPQuestion(cursor.getString(cursor.getColumnIndex(COLUMN_IS_P_QUES)));
                questionModel.setIsUPQuestion(cursor.getString(cursor.getColumnIndex(COLUMN_IS_UP_QUES)));
                questionModel.setIsHSQuestion(cursor.getString(cursor.getColumnIndex(COLUMN_IS_HS_QUES)));
                questionModel.setIsSSQuestion(cursor.getString(cursor.getColumnIndex(COLUMN_IS_SS_QUES)));
                questionModel.setResponseID(cursor.getString(cursor.getColumnIndex(COLUMN_RESP_ID)));
                questionModel.setEIssue(cursor.getString(cursor.getColumnIndex(COLUMN_E_ISSUE)));
                questionModel.setHIssue(cursor.getString(cursor.getColumnIndex(COLUMN_H_ISSUE)));
                questionModel.setCorrectiveAction(cursor.getString(cursor.getColumnIndex(COLUMN_CORRECTIVE_ACTION)));
                questionModel.setReviewDeadline(cursor.getString(cursor.getColumnIndex(COLUMN_REVIEW_DEADLINE)));
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return questionModel;
    }

    /**
     * Counts rows by running SELECT * and reading the cursor's getCount, which gives 0 for an
     * empty table. The other count methods below follow the same pattern.
     */
    public int getQuestionModelCountAll()
    {
        int count;
        String SELECT_QUERY = "SELECT  * FROM " + TABLE_NAME_QUESTION  ;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Number of answer rows across all schools and question banks.
     */
    public int getAnswerModelCount()
    {
        int count;
        String SELECT_QUERY = "SELECT  * FROM " + TABLE_NAME_ANSWER  ;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Number of question rows stored for one qbid; a null qbId counts rows whose qbid is the text
     * "null".
     */
    public int getQuestionCountForQbId(String qbId)
    {
        int count;
        String SELECT_QUERY = "SELECT  * FROM " + TABLE_NAME_QUESTION +" WHERE "+COLUMN_QBID+" = ?" ;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(qbId)});
        count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Total option rows across all questions and question banks.
     */
    public int getOptionModelCount()
    {
        int count;
        String SELECT_QUERY = "SELECT  * FROM " + TABLE_NAME_OPTION;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Total option-answer rows across all schools.
     */
    public int getOptionAnswerModelCount()
    {
        int count;
        String SELECT_QUERY = "SELECT  * FROM " + TABLE_NAME_OPTION_ANSWER;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Matches rows on ques_id and qbid and rewrites every question column, the two key columns
     * included, with the model's values. The autoincrement id is not touched.
     */
    public void updateQuestion(QuestionModel questionModel)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(COLUMN_QBID,questionModel.getQBID());
        cv.put(COLUMN_QUES_ID, questionModel.getQuestionID());
        cv.put(COLUMN_EQUES, questionModel.getEQuestion());
        cv.put(COLUMN_HQUES, questionModel.getHQuestion());
        cv.put(COLUMN_QUES_TYPE, questionModel.getQuestionType());
        cv.put(COLUMN_LENGTH, questionModel.getLength());
        cv.put(COLUMN_IS_OPT, questionModel.getIsOptional());
        cv.put(COLUMN_VALID_TYPE, questionModel.getValidationType());
        cv.put(COLUMN_IS_PHOTO, questionModel.getIsPhotograph());
        cv.put(COLUMN_IS_VIDEO, questionModel.getIsVideo());
        cv.put(COLUMN_IS_DOC, questionModel.getIsDocument());
        cv.put(COLUMN_SORT_ORDER, questionModel.getSortOrder());
        cv.put(COLUMN_IS_P_QUES, questionModel.getIsPQuestion());
        cv.put(COLUMN_IS_UP_QUES, questionModel.getIsUPQuestion());
        cv.put(COLUMN_IS_HS_QUES, questionModel.getIsHSQuestion());
        cv.put(COLUMN_IS_SS_QUES, questionModel.getIsSSQuestion());
        cv.put(COLUMN_RESP_ID, questionModel.getResponseID());
        cv.put(COLUMN_E_ISSUE, questionModel.getEIssue());
        cv.put(COLUMN_H_ISSUE, questionModel.getHIssue());
        cv.put(COLUMN_CORRECTIVE_ACTION, questionModel.getCorrectiveAction());
        cv.put(COLUMN_REVIEW_DEADLINE, questionModel.getReviewDeadline());

        db.update(TABLE_NAME_QUESTION,cv,COLUMN_QUES_ID+" = ? AND "+COLUMN_QBID+" = ?",  new String[] {questionModel.getQuestionID(),questionModel.getQBID()});
    }


    /**
     * The WHERE key is option id plus qbid. A model whose qbid differs from the stored one changes
     * no row, even if option id and ques id match.
     */
    public void updateOption(OptionModel optionModel)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(COLUMN_OPTION_OPTION_ID,optionModel.getOptionID());
        cv.put(COLUMN_OPTION_QUES_ID,optionModel.getQuesID());
        cv.put(COLUMN_OPTION_E_RESPONSE,optionModel.getEResponse());
        cv.put(COLUMN_OPTION_H_RESPONSE,optionModel.getHResponse());
        cv.put(COLUMN_OPTION_IS_REMARKS_REQD,optionModel.getIsRemarksRequired());
        cv.put(COLUMN_OPTION_IS_ACTION_POINT,optionModel.getIsActionPoint());
        cv.put(COLUMN_OPTION_IS_P_VISIBLE,optionModel.getIsPVisible());
        cv.put(COLUMN_OPTION_IS_UP_VISIBLE,optionModel.getIsUPVisible());
        cv.put(COLUMN_OPTION_IS_H_VISIBLE,optionModel.getIsHVisible());
        cv.put(COLUMN_OPTION_IS_SS_VISIBLE,optionModel.getIsSSVisible());
        cv.put(COLUMN_OPTION_QBID,optionModel.getQbId());
        cv.put(COLUMN_OPTION_VALIDATION,optionModel.getValidation());
        cv.put(COLUMN_OPTION_OPTION_LENGTH,optionModel.getOptionLength());

        db.update(TABLE_NAME_OPTION,cv,COLUMN_OPTION_OPTION_ID+" = ? AND "+COLUMN_OPTION_QBID+" = ?",  new String[] {optionModel.getOptionID(),optionModel.getQbId()});
    }


    /**
     * All three key columns must equal the model's values. The key columns are rewritten with the
     * same values, while response and the media strings take the model's new values.
     */
    public void updateAnswer(AnswerModel answerModel)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(COLUMN_ANSWER_QUES_ID,answerModel.getQuestionId());
        cv.put(COLUMN_ANSWER_RESPONSE,answerModel.getResponse());
        cv.put(COLUMN_ANSWER_QBID,answerModel.getQbId());
        cv.put(COLUMN_IMAGE,answerModel.getPhoto());
        cv.put(COLUMN_DOC,answerModel.getDoc());
        cv.put(COLUMN_VIDEO,answerModel.getVideo());
        cv.put(COLUMN_ANSWER_UDISE_CODE,answerModel.getUdiseCode());

        db.update(TABLE_NAME_ANSWER,cv,COLUMN_ANSWER_QUES_ID+" = ? AND "+COLUMN_ANSWER_QBID+" = ? AND "+COLUMN_ANSWER_UDISE_CODE+" = ?",  new String[] {answerModel.getQuestionId(),answerModel.getQbId(),answerModel.getUdiseCode()});
    }

    /**
     * Matches on the four-column option-answer key and rewrites the row; only the checked flag and
     * answer text can differ afterwards.
     */
    public void updateOptionAnswer(OptionAnswerModel optionAnswerModel)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(COLUMN_OPTION_ANSWER_OPTION_ID,optionAnswerModel.getOptionId());
        cv.put(COLUMN_OPTION_ANSWER_QUES_ID,optionAnswerModel.getQuestId());
        cv.put(COLUMN_OPTION_ANSWER_IS_CHECKED,optionAnswerModel.getIsChecked());
        cv.put(COLUMN_OPTION_ANSWER_ANSWER,optionAnswerModel.getAnswer());
        cv.put(COLUMN_OPTION_ANSWER_QBID,optionAnswerModel.getQbId());
        cv.put(COLUMN_OPTION_ANSWER_UDISE_CODE,optionAnswerModel.getUdiseCode());

        db.update(TABLE_NAME_OPTION_ANSWER,cv,COLUMN_OPTION_ANSWER_OPTION_ID+" = ? AND "+COLUMN_OPTION_ANSWER_QUES_ID+" = ? AND "+COLUMN_OPTION_ANSWER_QBID+" = ? AND "+COLUMN_OPTION_ANSWER_UDISE_CODE+" = ?",  new String[] {optionAnswerModel.getOptionId(),optionAnswerModel.getQuestId(),optionAnswerModel.getQbId(),optionAnswerModel.getUdiseCode()});
    }

    /**
     * Removes every question row. DELETE does not reset AUTOINCREMENT counters, so new rows
     * continue numbering after the highest id used before.
     */
    public void deleteQuestion()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from "+ TABLE_NAME_QUESTION);
        db.close();
    }
    /**
     * Clears the whole option table, for every question bank.
     */
    public void deleteOption()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from "+ TABLE_NAME_OPTION);
        db.close();
    }
    /**
     * Clears answers for every school. deleteAnswerWithUdise is the per-school alternative.
     */
    public void deleteAnswer()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from "+ TABLE_NAME_ANSWER);
        db.close();
    }

    /**
     * Removes only the answers of one school; rows of other udise codes stay. The number of
     * deleted rows returned by delete is not used.
     */
    public void deleteAnswerWithUdise(String udise)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME_ANSWER,COLUMN_ANSWER_UDISE_CODE + " = ?",  new String[] {udise});
        db.close();
    }

    /**
     * Clears all option answers for every school.
     */
    public void deleteOptionAnswerModel()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from "+ TABLE_NAME_OPTION_ANSWER);
        db.close();
    }

    /**
     * Per-school counterpart of deleteOptionAnswerModel. A null udise is rejected when the
     * argument is bound.
     */
    public void deleteOptionAnswerModelWithUdise(String udise)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME_OPTION_ANSWER,COLUMN_OPTION_ANSWER_UDISE_CODE + " = ?",  new String[] {udise});
        db.close();
    }


    /**
     * Empties the state table. Districts and lower levels are not touched, since no table
     * references another.
     */
    public void deleteState()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from "+ TABLE_NAME_STATE);
        db.close();
    }

    /**
     * Empties the district table. Blocks keep their block_parent values even though no district
     * row now carries them.
     */
    public void deleteDistrict()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from "+ TABLE_NAME_DISTRICT);
        db.close();
    }
    /**
     * Empties the block table only.
     */
    public void deleteBlock()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from "+ TABLE_NAME_BLOCK);
        db.close();
    }
    /**
     * Empties the cluster table only.
     */
    public void deleteCluster()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from "+ TABLE_NAME_CLUSTER);
        db.close();
    }

    /**
     * Removes every school row, which also makes getCategory return the empty string for any
     * udise.
     */
    public void deleteSchool(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from "+ TABLE_NAME_SCHOOL);
        db.close();
    }

    /**
     * Empties review_model. The pending rows in update_review_action are kept.
     */
    public void deleteReviewAction(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from "+ TABLE_NAME_REVIEW_ACTION);
        db.close();
    }

    /**
     * Removes every offline PDF row for all inspections.
     */
    public void deleteOfflinePdf(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from "+TABLE_NAME_OFFLINE_PDF);
        db.close();
    }

    /**
     * Removes every inspection row for all schools.
     */
    public void deleteInspection(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from "+TABLE_NAME_INSPECTION);
        db.close();
    }

    /**
     * True when any question row has this ques_id, regardless of qbid.
     */
    public boolean checkAlreadyExistingQues(String quesId){
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select "+COLUMN_QUES_ID+" from "+TABLE_NAME_QUESTION+" where "+COLUMN_QUES_ID+" =?";
        Cursor cursor=db.rawQuery(query,new String[]
                {quesId});
        if(cursor.getCount()>0){
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }
    /**
     * True when any question row carries this resp_id; it selects ques_id, but only the row count
     * is used.
     */
    public boolean checkAlreadyExistingQuesForRespId(String respId){
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "select "+COLUMN_QUES_ID+" from "+TABLE_NAME_QUESTION+" where "+COLUMN_RESP_ID+" =?";
        Cursor cursor=db.rawQuery(query,new String[]
                {respId});
        if(cursor.getCount()>0){
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Matches option id together with question id. updateOption uses option id with qbid instead,
     * so the two keys differ.
     */
    public boolean checkAlreadyExistingOption(String optionId, String quesId){
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select "+COLUMN_OPTION_OPTION_ID+" from "+TABLE_NAME_OPTION+" where "+COLUMN_OPTION_OPTION_ID+" =? AND "+COLUMN_OPTION_QUES_ID+" =?";
        Cursor cursor=db.rawQuery(query,new String[]
                {optionId,quesId});
        if(cursor.getCount()>0){
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * True when an answer exists for this question, question bank and school triple, the same key
     * updateAnswer uses.
     */
    public boolean checkAlreadyExistingAnswer(String quesId, String qbId, String udiseCode){
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select "+COLUMN_ANSWER_QUES_ID+" from "+TABLE_NAME_ANSWER+" where "+COLUMN_ANSWER_QUES_ID+" =? AND "+COLUMN_ANSWER_QBID+" =? AND "+COLUMN_ANSWER_UDISE_CODE+" =?";
        Cursor cursor=db.rawQuery(query,new String[]
                {quesId,qbId,udiseCode});

        // getCount counts every matching row whatever the cursor position, so this move does not
        // affect the result.
        cursor.moveToFirst();

        if(cursor.getCount()>0){
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Uses the same four-column key as updateOptionAnswer. Nulls become the text "null" through
     * String.valueOf.
     */
    public boolean checkAlreadyExistingOptionAnswer(String optionId,String quesId,String qbId, String udiseCode){
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select * from "+TABLE_NAME_OPTION_ANSWER+" where "+COLUMN_OPTION_ANSWER_OPTION_ID+" =? AND "+COLUMN_OPTION_ANSWER_QUES_ID+" =? AND "+COLUMN_OPTION_ANSWER_QBID+" =? AND "+COLUMN_OPTION_ANSWER_UDISE_CODE+" =?";
        Cursor cursor=db.rawQuery(query,new String[]
                {String.valueOf(optionId),String.valueOf(quesId),String.valueOf(qbId),String.valueOf(udiseCode)});

        cursor.moveToFirst();

        if(cursor.getCount()>0){
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * True when any district row has this district_id.
     */
    public boolean checkAlreadyExistingDistrict(String districtId){
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select * from "+TABLE_NAME_DISTRICT+" where "+COLUMN_DISTRICT_ID+" =?";
        Cursor cursor=db.rawQuery(query,new String[]
                {String.valueOf(districtId)});

        cursor.moveToFirst();

        if(cursor.getCount()>0){
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * True when any block row has this block_id.
     */
    public boolean checkAlreadyExistingBlock(String blockId){
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select * from "+TABLE_NAME_BLOCK+" where "+COLUMN_BLOCK_ID+" =?";
        Cursor cursor=db.rawQuery(query,new String[]
                {String.valueOf(blockId)});

        cursor.moveToFirst();

        if(cursor.getCount()>0){
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * True when any cluster row has this cluster_id.
     */
    public boolean checkAlreadyExistingCluster(String clusterId){
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select * from "+TABLE_NAME_CLUSTER+" where "+COLUMN_CLUSTER_ID+" =?";
        Cursor cursor=db.rawQuery(query,new String[]
                {String.valueOf(clusterId)});

        cursor.moveToFirst();

        if(cursor.getCount()>0){
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * True when at least one inspection row has this inspection_id, however many rows share it.
     */
    public boolean checkAlreadyExistingInspection(String inspectionId){
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select * from "+TABLE_NAME_INSPECTION+" where "+COLUMN_INSPECTION_ID+" =?";
        Cursor cursor=db.rawQuery(query,new String[]
                {String.valueOf(inspectionId)});

        cursor.moveToFirst();

        if(cursor.getCount()>0){
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Checks actionTbl by its InspectionID column, the key updateAction uses.
     */
    public boolean checkAlreadyExistAction(String inspectionId){
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select * from "+TABLE_ACTION+" where "+COLUMN_ACTION_INSPECT_ID+" =?";
        Cursor cursor=db.rawQuery(query,new String[]
                {String.valueOf(inspectionId)});

        cursor.moveToFirst();

        if(cursor.getCount()>0){
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Checks the pending review table by update_review_response_id, the key used by
     * updateUpdateReviewAction and deleteUpdateReviewAction.
     */
    public boolean checkAlreadyExistingUpdateReviewAction(String responseId){
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select * from "+TABLE_NAME_UPDATE_REVIEW_ACTION+" where "+UPDATE_REVIEW_ACTION_RESPONSE_ID+" =?";
        Cursor cursor=db.rawQuery(query,new String[]
                {String.valueOf(responseId)});

        cursor.moveToFirst();

        if(cursor.getCount()>0){
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * insertOrThrow inside a catch that only prints the stack trace; unlike the other guarded
     * writers, nothing is sent to Logger.
     */
    public void insertAction(ActionModel actionModel){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(COLUMN_ACTION_INSPECT_ID, actionModel.getInspectionID());
            values.put(COLUMN_ACTION_INSPECT_DATE, actionModel.getInspectionDate());
            values.put(COLUMN_ACTION_UDISE, actionModel.getUdiseCode());
            values.put(COLUMN_ACTION_SCHOOL_NAME, actionModel.getSchoolName());
            values.put(COLUMN_ACTION_PLAN, actionModel.getActionPlan());
            values.put(COLUMN_TRACK_PLAN, actionModel.getTrackPlan());
            values.put(COLUMN_ACTION_ADDRESS, actionModel.getAddress());
            values.put(COLUMN_ACTION_REVIEW_STATUS, actionModel.getReviewStatus());

            db.insertOrThrow(TABLE_ACTION, null, values);
            db.close();
        }
        catch (Exception e){

            e.printStackTrace();
        }
    }

    /**
     * Matches every actionTbl row with this InspectionID and overwrites all eight columns. Errors
     * are printed and logged, then swallowed.
     */
    public void updateAction(ActionModel actionModel){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(COLUMN_ACTION_INSPECT_ID, actionModel.getInspectionID());
            values.put(COLUMN_ACTION_INSPECT_DATE, actionModel.getInspectionDate());
            values.put(COLUMN_ACTION_UDISE, actionModel.getUdiseCode());
            values.put(COLUMN_ACTION_SCHOOL_NAME, actionModel.getSchoolName());
            values.put(COLUMN_ACTION_PLAN, actionModel.getActionPlan());
            values.put(COLUMN_TRACK_PLAN, actionModel.getTrackPlan());
            values.put(COLUMN_ACTION_ADDRESS, actionModel.getAddress());
            values.put(COLUMN_ACTION_REVIEW_STATUS, actionModel.getReviewStatus());

            db.update(TABLE_ACTION, values, COLUMN_ACTION_INSPECT_ID + "=?", new String[]
                    {actionModel.getInspectionID()});
            db.close();
        }
        catch (Exception e){
            e.printStackTrace();
            Logger.i(e.getMessage());
        }
    }

    /**
     * Adds a pending review update keyed by response id. With no existence check here,
     * checkAlreadyExistingUpdateReviewAction decides between this and updateUpdateReviewAction.
     */
    public void insertUpdateReviewAction(ReviewActionModel reviewActionModel)
    {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(UPDATE_REVIEW_ACTION_CONFIRMITY_STATUS, reviewActionModel.getConfirmityStatus());
            values.put(UPDATE_REVIEW_ACTION_REMARKS, reviewActionModel.getRemarks());
            values.put(UPDATE_REVIEW_ACTION_IMG_PATH, reviewActionModel.getImgPath());
            values.put(UPDATE_REVIEW_ACTION_RESPONSE_ID, reviewActionModel.getResponseId());
            values.put(UPDATE_REVIEW_ACTION_CORRECTIVE_ACTION, reviewActionModel.getCorrectiveAction());
            values.put(UPDATE_REVIEW_ACTION_REVIEW_DEADLINE, reviewActionModel.getReviewDeadline());

            db.insertOrThrow(TABLE_NAME_UPDATE_REVIEW_ACTION, null, values);
            db.close();
        }
        catch (Exception e){
            e.printStackTrace();
            Logger.i(e.getMessage());
        }
    }

    /**
     * Rewrites every column of rows whose update_review_response_id matches. The autoincrement
     * update_review_id is left as is.
     */
    public void updateUpdateReviewAction(ReviewActionModel reviewActionModel)
    {
        try {

            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(UPDATE_REVIEW_ACTION_CONFIRMITY_STATUS, reviewActionModel.getConfirmityStatus());
            values.put(UPDATE_REVIEW_ACTION_REMARKS, reviewActionModel.getRemarks());
            values.put(UPDATE_REVIEW_ACTION_IMG_PATH, reviewActionModel.getImgPath());
            values.put(UPDATE_REVIEW_ACTION_RESPONSE_ID, reviewActionModel.getResponseId());
            values.put(UPDATE_REVIEW_ACTION_CORRECTIVE_ACTION, reviewActionModel.getCorrectiveAction());
            values.put(UPDATE_REVIEW_ACTION_REVIEW_DEADLINE, reviewActionModel.getReviewDeadline());

            db.update(TABLE_NAME_UPDATE_REVIEW_ACTION, values, UPDATE_REVIEW_ACTION_RESPONSE_ID + "=?", new String[]{reviewActionModel.getResponseId()});
            db.close();
        }
        catch (Exception e){
            e.printStackTrace();
            Logger.i(e.getMessage());
        }
    }
    /**
     * True when review_model holds any row with this response id.
     */
    public boolean checkAlreadyExistingReviewAction(String responseId){
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select * from "+TABLE_NAME_REVIEW_ACTION+" where "+COLUMN_REVIEW_ACTION_RESPONSE_ID+" =?";
        Cursor cursor=db.rawQuery(query,new String[]
                {String.valueOf(responseId)});

        cursor.moveToFirst();

        if(cursor.getCount()>0){
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Row count of the state table via getCount.
     */
    public int getStateModelCount()
    {
        int count;
        String SELECT_QUERY = "SELECT  * FROM " + TABLE_NAME_STATE  ;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Row count of the district table.
     */
    public int getDistrictModelCount()
    {
        int count;
        String SELECT_QUERY = "SELECT  * FROM " + TABLE_NAME_DISTRICT  ;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Row count of the block table.
     */
    public int getBlockModelCount()
    {
        int count;
        String SELECT_QUERY = "SELECT  * FROM " + TABLE_NAME_BLOCK  ;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Row count of the cluster table.
     */
    public int getClusterModelCount()
    {
        int count;
        String SELECT_QUERY = "SELECT  * FROM " + TABLE_NAME_CLUSTER  ;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Row count of the school table.
     */
    public int getSchoolModelCount()
    {
        int count;
        String SELECT_QUERY = "SELECT  * FROM " + TABLE_NAME_SCHOOL  ;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Counts offline_pdf rows, one per stored question line, not one per inspection.
     */
    public int getDownloadPdfCount()
    {
        int count;
        String SELECT_QUERY = "SELECT  * FROM " + TABLE_NAME_OFFLINE_PDF  ;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Counts inspection rows, one per row stored, not one per distinct inspection id.
     */
    public int getInspectModelCount()
    {
        int count;
        String SELECT_QUERY = "SELECT  * FROM " + TABLE_NAME_INSPECTION  ;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Appends a track row without checking for an existing one. checkAlreadyExistingTrack and
     * updateTrackRecord cover ids already stored.
     */
    public void insertTrackRecord(String inspectionId,String response){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(COLUMN_INSPECT_ID_TRACK,inspectionId);
        values.put(COLUMN_RESPONSE_TRACK,response);

        db.insert(TABLE_NAME_TRACK,null,values);
        db.close();
    }
    /**
     * Replaces the response on every track row with this inspection id. A null inspectionId is
     * rejected when the argument is bound.
     */
    public void updateTrackRecord(String inspectionId,String response){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put(COLUMN_INSPECT_ID_TRACK,inspectionId);
        values.put(COLUMN_RESPONSE_TRACK,response);

        db.update(TABLE_NAME_TRACK,values,COLUMN_INSPECT_ID_TRACK+"=?",new String[]
                {inspectionId});
        db.close();
    }

    /**
     * True when at least one track row exists for this inspection id.
     */
    public boolean checkAlreadyExistingTrack(String inspectionId){
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select * from "+TABLE_NAME_TRACK+" where "+COLUMN_INSPECT_ID_TRACK+" =?";
        Cursor cursor=db.rawQuery(query,new String[]
                {String.valueOf(inspectionId)});

        cursor.moveToFirst();

        if(cursor.getCount()>0){
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * True when any location row has this udise code.
     */
    public boolean checkAlreadyExistingLocation(String udise){
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "select * from "+TABLE_NAME_LOCATION+" where "+LOCATION_UDISE+" =?";
        Cursor cursor=db.rawQuery(query,new String[]
                {String.valueOf(udise)});

        cursor.moveToFirst();

        if(cursor.getCount()>0){
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }


    /**
     * Writes lat, lng and udise. location_id is not set, and nothing prevents a second row for the
     * same udise.
     */
    public void insertLocation(LocationModel locationModel)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(LOCATION_LAT, locationModel.getLat());
        values.put(LOCATION_LNG, locationModel.getLng());
        values.put(LOCATION_UDISE, locationModel.getUdise());

        db.insert(TABLE_NAME_LOCATION,null,values);
        db.close();
    }


    /**
     * Rewrites lat and lng on every location row for this udise; a udise with no row changes
     * nothing.
     */
    public void updateLocation(LocationModel locationModel)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(LOCATION_LAT, locationModel.getLat());
        values.put(LOCATION_LNG, locationModel.getLng());
        values.put(LOCATION_UDISE, locationModel.getUdise());

        db.update(TABLE_NAME_LOCATION,values,LOCATION_UDISE+"=?",new String[]
                {locationModel.getUdise()});
        db.close();
    }

    /**
     * Each entry is "inspectionId#response", for example "17#ok". A NULL column shows up as the
     * text "null" on its side of the '#'.
     */
    public ArrayList<String> getAllTrackRecors(){
        ArrayList<String> trackRecords = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("Select * from " + TABLE_NAME_TRACK,null);
        if (cursor.moveToFirst()){
            do {
               trackRecords.add(cursor.getString(cursor.getColumnIndex(COLUMN_INSPECT_ID_TRACK))+"#"+cursor.getString(cursor.getColumnIndex(COLUMN_RESPONSE_TRACK)));
            }
            while (cursor.moveToNext());

        }
        cursor.close();
        db.close();
        return trackRecords;
    }

    /**
     * With no matching row the result is an empty LocationModel rather than null.
     */
    public LocationModel getLocationForUdise(String udise){
        String SELECT_QUERY = "SELECT * FROM " + TABLE_NAME_LOCATION+" WHERE "+LOCATION_UDISE+" = ?" ;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, new String[]{String.valueOf(udise)});
        LocationModel locationModel = new LocationModel();
        if (cursor.moveToFirst()){
            do {
                locationModel.setLat(cursor.getString(cursor.getColumnIndex(LOCATION_LAT)));
                locationModel.setLng(cursor.getString(cursor.getColumnIndex(LOCATION_LNG)));
                locationModel.setUdise(cursor.getString(cursor.getColumnIndex(LOCATION_UDISE)));
            }
            while (cursor.moveToNext());

        }
        cursor.close();
        db.close();
        return locationModel;
    }

    /**
     * inspectionId is compared with track_inspect_id. Every row with that inspection id is removed.
     */
    public void deleteTrackRecord(String inspectionId)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME_TRACK,COLUMN_INSPECT_ID_TRACK + " = ?",  new String[] {inspectionId});
        db.close();
    }

    /**
     * Removes every location row stored for this udise code.
     */
    public void deleteLocationForUdise(String udise)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME_LOCATION,LOCATION_UDISE + " = ?",  new String[] {udise});
        db.close();
    }


    /**
     * Matches on response id and rewrites the review fields. review_inspection_id is not in the
     * ContentValues, so it keeps the value stored at insert time.
     */
    public void updateReviewAction(ReviewActionModel reviewActionModel)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(COLUMN_REVIEW_ACTION_RESPONSE_ID,reviewActionModel.getResponseId());
        cv.put(COLUMN_REVIEW_ACTION_CORRECTIVE_ACTION,reviewActionModel.getCorrectiveAction());
        cv.put(COLUMN_REVIEW_ACTION_REVIEW_DEADLINE,reviewActionModel.getReviewDeadline());
        cv.put(COLUMN_REVIEW_CONFIRMITY_STATUS,reviewActionModel.getConfirmityStatus());
        cv.put(COLUMN_REVIEW_REMARKS,reviewActionModel.getRemarks());
        cv.put(COLUMN_REVIEW_IMG_PATH,reviewActionModel.getImgPath());

        db.update(TABLE_NAME_REVIEW_ACTION,cv,COLUMN_REVIEW_ACTION_RESPONSE_ID+" = ?",  new String[] {reviewActionModel.getResponseId()});
    }

    /**
     * Row count of review_model via getCount.
     */
    public int getReviewActionCount()
    {
        int count;
        String SELECT_QUERY = "SELECT  * FROM " + TABLE_NAME_REVIEW_ACTION  ;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);
        count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Reads every review action for all inspections, without the response-id ordering that
     * getArrayListReviewModelForInspectionId applies.
     */
    public ArrayList<ReviewActionModel> getArrayListReviewModelForReview()
    {
        arr_list_review_action = new ArrayList<>();

        String SELECT_QUERY = "SELECT * FROM " + TABLE_NAME_REVIEW_ACTION;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(SELECT_QUERY, null);

        if (cursor.moveToFirst()) {
            do {
                ReviewActionModel reviewActionModel = new ReviewActionModel();
                reviewActionModel.setResponseId(cursor.getString(cursor.getColumnIndex(COLUMN_REVIEW_ACTION_RESPONSE_ID)));
                reviewActionModel.setCorrectiveAction(cursor.getString(cursor.getColumnIndex(COLUMN_REVIEW_ACTION_CORRECTIVE_ACTION)));
                reviewActionModel.setReviewDeadline(cursor.getString(cursor.getColumnIndex(COLUMN_REVIEW_ACTION_REVIEW_DEADLINE)));
                reviewActionModel.setConfirmityStatus(cursor.getString(cursor.getColumnIndex(COLUMN_REVIEW_CONFIRMITY_STATUS)));
                reviewActionModel.setRemarks(cursor.getString(cursor.getColumnIndex(COLUMN_REVIEW_REMARKS)));
                reviewActionModel.setImgPath(cursor.getString(cursor.getColumnIndex(COLUMN_REVIEW_IMG_PATH)));
                reviewActionModel.setInspectionId(cursor.getString(cursor.getColumnIndex(COLUMN_REVIEW_INSPECTION_ID)));

                arr_list_review_action.add(reviewActionModel);
            }
            while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return arr_list_review_action;
    }


    /**
     * Deletes from update_review_action, not review_model: it removes every row whose
     * update_review_response_id equals responseId, and leaves review_model untouched.
     */
    public void deleteUpdateReviewAction(String responseId)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME_UPDATE_REVIEW_ACTION,UPDATE_REVIEW_ACTION_RESPONSE_ID + " = ?",  new String[] {responseId});
        db.close();
    }
}
