/*
 * Natives of club.soltetro.wordex.data.jni.Bridge.
 * The key that c() decrypted the SKU names and the purchase signing key with is not in the sources:
 * c() hands strings back unchanged, so the purchase signature check keeps refusing.
 * h() returns the built-in wordbook in the rows data/jni/WordbookParser reads, 12 ';'-separated columns:
 * id; course (non-empty: course row); level 1..7 (unit row); unit marker; English; transcription; Russian;
 * unused; English extra; Russian extra; English uri; Russian uri. Rows without course and level are words.
 */
#include <jni.h>

static const char *const wordbook[] = {
    "1;1;;;Useful vocabulary;;Полезная лексика;;;;;",
    "2;;1;1;Pronouns;;Местоимения;;;;;",
    "3;;;;I;aɪ;я;;;;;",
    "4;;;;you;juː;ты;;;;;",
    "5;;;;he;hiː;он;;;;;",
    "6;;;;she;ʃiː;она;;;;;",
    "7;;;;we;wiː;мы;;;;;",
    "8;;;;they;ðeɪ;они;;;;;",
    "34;;1;1;Numbers;;Числа;;;;;",
    "35;;;;one;wʌn;один;;;;;",
    "36;;;;two;tuː;два;;;;;",
    "37;;;;three;θriː;три;;;;;",
    "38;;;;four;fɔː;четыре;;;;;",
    "39;;;;five;faɪv;пять;;;;;",
    "44;;2;1;Ordinal numbers;;Порядковые числительные;;;;;",
    "45;;;;first;fɜːst;первый;;;;;",
    "46;;;;second;ˈsekənd;второй;;;;;",
    "47;;;;third;θɜːd;третий;;;;;",
    "48;;;;fourth;fɔːθ;четвёртый;;;;;",
    "49;;;;fifth;fɪfθ;пятый;;;;;",
    "90;;2;1;Colors;;Цвета;;;;;",
    "91;;;;red;red;красный;;;;;",
    "92;;;;green;ɡriːn;зелёный;;;;;",
    "93;;;;blue;bluː;синий;;;;;",
    "94;;;;yellow;ˈjeləʊ;жёлтый;;;;;",
    "95;;;;black;blæk;чёрный;;;;;",
    "96;;;;white;waɪt;белый;;;;;",
};

JNIEXPORT jint JNICALL Java_club_soltetro_wordex_data_jni_Bridge_a(JNIEnv *env, jobject self, jobject context)
{
    return 0;
}

JNIEXPORT jstring JNICALL Java_club_soltetro_wordex_data_jni_Bridge_c(JNIEnv *env, jobject self, jstring string)
{
    return string;
}

JNIEXPORT jbyteArray JNICALL Java_club_soltetro_wordex_data_jni_Bridge_e(JNIEnv *env, jobject self, jstring string)
{
    jclass base64 = (*env)->FindClass(env, "android/util/Base64");
    jmethodID decode = (*env)->GetStaticMethodID(env, base64, "decode", "(Ljava/lang/String;I)[B");
    return (jbyteArray) (*env)->CallStaticObjectMethod(env, base64, decode, string, 0);
}

JNIEXPORT jobjectArray JNICALL Java_club_soltetro_wordex_data_jni_Bridge_h(JNIEnv *env, jobject self)
{
    jsize count = sizeof(wordbook) / sizeof(wordbook[0]);
    jobjectArray rows = (*env)->NewObjectArray(env, count, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (jsize i = 0; i < count; i++) {
        jstring row = (*env)->NewStringUTF(env, wordbook[i]);
        (*env)->SetObjectArrayElement(env, rows, i, row);
        (*env)->DeleteLocalRef(env, row);
    }
    return rows;
}
